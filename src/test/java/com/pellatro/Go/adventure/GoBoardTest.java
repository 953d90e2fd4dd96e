package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellatro.Go.adventure.socket.bean.SgfAutoBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.ui.view.SgfPlayView;
import com.pellatro.Go.adventure.weiqi.ChessManual;
import com.pellatro.Go.adventure.weiqi.ParseSGF;
import com.pellatro.Go.adventure.weiqi.Point;
import com.pellatro.Go.adventure.widget.go.BaseGoView;
import com.pellatro.Go.adventure.widget.go.GoNode;
import com.pellatro.Go.adventure.widget.go.GoPlayManager;
import com.pellatro.Go.adventure.widget.go.GoPoint;
import com.pellatro.Go.adventure.widget.go.GoSignLabel;
import com.pellatro.Go.adventure.widget.go.GoViewAutoPlay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.c;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Go problem on the board (GoViewAutoPlay with GoPlayManager and SgfParse) as a class shows
 * it, the board's rules, and game records read by ParseSGF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoBoardTest {
    /** Black takes the white stone at e5 by e6; white answers c3, black ends with d3. A black stone at g7 is wrong (C[1]). */
    private static final String PROBLEM = "(;SZ[9]AB[de][fe][ed]AW[ee]LB[ef:A]TR[cc]"
            + "(;B[ef];W[cc];B[dc])(;B[gg]C[1];W[ef]))";

    private final List<Message> sent = new ArrayList<>();
    private ActivityController<BoardHost> host;

    public class Answers {
        @Subscribe
        public void on(Message message) {
            Message copy = new Message();
            copy.what = message.what;
            copy.obj = message.obj;
            sent.add(copy);
        }
    }

    private final Answers answers = new Answers();

    @Before
    public void setUp() {
        AppDriver.signIn("13620000001", true);
        c.f().e(answers);
    }

    @After
    public void tearDown() {
        c.f().g(answers);
        if (host != null) host.pause().stop().destroy();
    }

    private void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The problem shown as the recorded class shows a type 6 quiz. */
    private GoViewAutoPlay showProblem(String sgf) {
        host = Robolectric.buildActivity(BoardHost.class).setup();
        SocketMessageBean<SgfAutoBean> bean = new Gson().fromJson("{\"type\":6,\"status\":1,\"index\":3,\"classroomId\":7,"
                        + "\"broadcastId\":\"b1\",\"whoPlay\":0,\"data\":{\"name\":\"黑先吃子\",\"sgf\":\"" + sgf + "\"}}",
                new TypeToken<SocketMessageBean<SgfAutoBean>>() {}.getType());
        SgfPlayView view = new SgfPlayView(host.get(), bean);
        view.show();
        run(500);
        return view.findViewById(R.id.go_view);
    }

    /** A finger's tap on the board at a point (row = first SGF letter, column = second). */
    private void tapPoint(GoViewAutoPlay board, int row, int col) {
        float start = board.getResources().getDimension(R.dimen.dimen_15);
        float interval = board.getGoViewBg().getInterval();
        float x = start + row * interval;
        float y = start + col * interval;
        long now = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(50);
    }

    private void tap(int id) {
        host.get().findViewById(id).performClick();
        run(50);
    }

    private static String stones(GoViewAutoPlay board) {
        java.util.TreeSet<String> out = new java.util.TreeSet<>();
        for (GoPoint p : board.goPlayManager.getAllPointList()) {
            out.add((p.status == GoPoint.STATUS.BLACK ? "B" : "W") + (char) ('a' + p.row) + (char) ('a' + p.col));
        }
        return String.join(" ", out);
    }

    private int stoneViews(GoViewAutoPlay board) {
        int n = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            if (child instanceof android.widget.ImageView && child.getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer() {
        for (Message m : sent) {
            if (m.what == 30001) return (Map<String, Object>) m.obj;
        }
        return null;
    }

    @Test
    public void rightLineCapturesGetsTheReplyAndSucceeds() {
        GoViewAutoPlay board = showProblem(PROBLEM);
        assertEquals("黑先吃子", ((TextView) host.get().findViewById(R.id.tv_question)).getText().toString());
        assertEquals("Bde Bed Bfe Wee", stones(board));
        assertEquals(4, stoneViews(board));

        // The finger lands on d6, the arrow nudges the tip to e6, confirm plays it.
        tapPoint(board, 3, 5);
        tap(R.id.iv_right);
        assertEquals(4, board.getGoViewBg().getTipGoPoint().row);
        tap(R.id.btn_confirm);
        run(1200); // the stone slides in
        assertFalse("the white stone is taken: " + stones(board), stones(board).contains("Wee"));
        assertTrue(stones(board).contains("Bef"));
        run(1200); // the tree's reply slides in
        assertTrue(stones(board).contains("Wcc"));
        assertNull(answer());

        tapPoint(board, 3, 2);
        tap(R.id.btn_confirm);
        run(1200);
        Map<String, Object> answer = answer();
        assertNotNull(answer);
        assertEquals("6", answer.get("type"));
        assertEquals("3", answer.get("index"));
        assertEquals("7", answer.get("classroomId"));
        assertEquals("b1", answer.get("broadcastId"));
        @SuppressWarnings("unchecked") Map<String, String> data = (Map<String, String>) answer.get("data");
        assertEquals("1", data.get("isright"));
        assertTrue(data.get("sgf"), data.get("sgf").startsWith("(;SZ[9]AB[de][fe][ed]AW[ee]"));
        assertTrue(data.get("sgf"), data.get("sgf").endsWith(";B[ef];W[cc];B[dc]))"));
        // Play is over.
        tapPoint(board, 0, 0);
        assertNull(board.getGoViewBg().getTipGoPoint());
    }

    @Test
    public void wrongLineFailsAndOffTreeMoveResets() {
        GoViewAutoPlay board = showProblem(PROBLEM);
        // a1 is not in the tree: the board goes back to the problem's start.
        tapPoint(board, 0, 0);
        tap(R.id.btn_confirm);
        run(1200);
        assertEquals(4, board.goPlayManager.getAllPointList().size());
        assertFalse(stones(board).contains("Baa"));
        assertNull(answer());

        tapPoint(board, 6, 6);
        tap(R.id.btn_confirm);
        run(2500); // the stone, then the reply that takes nothing and ends the line
        assertTrue(stones(board).contains("Wef"));
        @SuppressWarnings("unchecked") Map<String, String> data = (Map<String, String>) answer().get("data");
        assertEquals("0", data.get("isright"));
    }

    /** GoPlayManager's board, told of each move as GoViewAutoPlay tells it. */
    private static class Board implements BaseGoView {
        final List<List<GoPoint>> eaten = new ArrayList<>();
        final GoPlayManager manager;
        final String sgf;
        String result;
        int resets;

        Board(String sgf) {
            this.sgf = sgf;
            manager = new GoPlayManager(this, sgf, eaten::add);
        }

        void play(char colour, String xy) {
            manager.addGoPoint(point(colour, xy));
        }

        @Override public void playFail(List<GoPoint> goPoints) { result = "fail"; }
        @Override public void playSuccess(List<GoPoint> goPoints) { result = "success"; }
        @Override public void reset() { resets++; }
        @Override public void setCanPlay(boolean canPlay) { }
        @Override public void startAnim(GoPoint goPoint, boolean isKong) { manager.addGoPoint(goPoint); }
    }

    private static GoPoint point(char colour, String xy) {
        return new GoPoint(xy.charAt(0) - 'a', xy.charAt(1) - 'a', colour == 'B' ? GoPoint.STATUS.BLACK : GoPoint.STATUS.WHITE);
    }

    @Test
    public void aChainWithNoLibertyIsTakenWhole() {
        // White's two stones d1-e1 on the edge keep one liberty at f1 until black plays it.
        Board board = new Board("(;SZ[9]AB[ca][db][eb]AW[da][ea];B[fa])");
        board.play('B', "fa");
        assertEquals(1, board.eaten.size());
        assertEquals(2, board.eaten.get(0).size());
        assertEquals(4, board.manager.getAllPointList().size());
        assertEquals("success", board.result);
    }

    @Test
    public void suicideIsRefusedUnlessItTakes() {
        // The corner point between two white stones: black there has no liberty and takes nothing.
        Board board = new Board("(;SZ[9]AW[ba][ab];B[ee])");
        assertTrue(board.manager.isKillSelf(point('B', "aa")));
        // White there joins its own stones, which have liberties.
        assertFalse(board.manager.isKillSelf(point('W', "aa")));
        // With both white stones down to that one liberty, black there takes them and lives.
        Board taking = new Board("(;SZ[9]AW[ba][ab]AB[ca][bb][ac];B[aa])");
        assertFalse(taking.manager.isKillSelf(point('B', "aa")));
        taking.play('B', "aa");
        assertEquals(2, taking.eaten.size());
    }

    @Test
    public void simpleKoIsRefusedRightAfterATake() {
        // A ko on the edge: black d1 takes white c1, and white c1 would take d1 straight back.
        Board ko = new Board("(;SZ[9]AB[ba][cb]AW[ca][db][ea](;B[da];W[ca]))");
        // Before any take, no point is ko.
        assertFalse(ko.manager.isRob(point('B', "da")));
        ko.play('B', "da");
        assertEquals(1, ko.eaten.size()); // white c1 is taken
        assertTrue(ko.manager.isRob(point('W', "ca")));
        // Elsewhere it is no ko.
        assertFalse(ko.manager.isRob(point('W', "ha")));
    }

    @Test
    public void sgfSetupLabelsAndVariations() {
        Board board = new Board("(;SZ[13]AB[aa][bb]AW[cc]LB[dd:A][ee:B]CR[ff]TR[gg]SQ[hh]MA[ii]"
                + "(;B[jj](;W[kk];B[ll])(;W[ll]C[1]))(;B[kk]C[1]))");
        GoPlayManager m = board.manager;
        assertEquals(com.pellatro.Go.adventure.widget.go.GoViewBg.GoType.LINE13, m.getType());
        assertEquals(2, m.getBlackPointList().size());
        assertEquals(1, m.getWhitePointList().size());
        assertEquals(2, m.getLabelList().size());
        List<String> signs = new ArrayList<>();
        for (GoSignLabel s : m.getGoSingLabel()) signs.add(s.text + (char) ('a' + s.row) + (char) ('a' + s.column));
        assertEquals(List.of("〇ff", "▲gg", "▣hh", "✕ii"), signs);

        GoNode root = m.getNode();
        assertEquals(2, root.child.size());
        GoNode jj = root.child.get(0);
        assertEquals(9, jj.goPoint.row);
        assertTrue(jj.isRight);
        assertFalse(root.child.get(1).isRight);
        assertEquals(2, jj.child.size());
        assertEquals(1, jj.child.get(0).child.size());
        assertFalse(jj.child.get(1).isRight);
        assertEquals(GoPoint.STATUS.WHITE, jj.child.get(1).goPoint.status);

        // The first variation's reply plays itself, and its line ends right.
        m.setAutoPlayColor(GoPoint.STATUS.WHITE);
        board.play('B', "jj");
        assertEquals(5, m.getAllPointList().size());
        assertNull(board.result);
        board.play('B', "ll");
        assertEquals("success", board.result);
        // The other first move is marked wrong: its line fails.
        Board wrong = new Board(board.sgf);
        wrong.play('B', "kk");
        assertEquals("fail", wrong.result);
        // A move in no variation starts the problem over.
        Board off = new Board(board.sgf);
        off.play('B', "aa");
        assertEquals(1, off.resets);
        assertNull(off.result);
    }

    @Test
    public void gameRecordHeaderAndMovesInPlayOrder() throws Exception {
        File file = File.createTempFile("game", ".sgf");
        Files.write(file.toPath(), ("(;GM[1]FF[4]SZ[19]TE[Meijin]RD[2020-05-01]PC[Beijing]KO[7.5]RE[B+R]\n"
                + "PB[Kuro]BR[5d]PW[Shiro]WR[6d]\n;B[pd];W[dp];B[pp]\n;W[dd];B[fq])").getBytes(StandardCharsets.UTF_8));
        ChessManual manual = new ParseSGF().parseSGF(file.getPath());
        assertEquals("Meijin", manual.getTitle());
        assertEquals("2020-05-01", manual.getTime());
        assertEquals("Beijing", manual.getDict());
        assertEquals(7.5f, manual.getTiemu(), 0.001f);
        assertEquals("B+R", manual.getResult());
        assertEquals("Kuro", manual.getBlackName());
        assertEquals("5d", manual.getBlacklevel());
        assertEquals("Shiro", manual.getWhiteName());
        assertEquals("6d", manual.getWhitelevel());
        StringBuilder moves = new StringBuilder();
        for (Point p : manual.getPlayList()) {
            moves.append(p.getStep()).append(p.getColor().charAt(0)).append((char) ('a' + p.getX())).append((char) ('a' + p.getY())).append(' ');
        }
        assertEquals("1bpd 2wdp 3bpp 4wdd 5bfq", moves.toString().trim());
    }
}
