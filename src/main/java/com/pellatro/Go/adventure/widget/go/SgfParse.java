/*
 * Parses SGF game text into setup stones, labels, board marks, a board size and a tree of move
 * nodes. parse must run first. It strips line breaks, turns each "][" into "-" so repeated values
 * become one string, and fills the stone, label and mark lists through getStrContainData and the
 * split helpers. It then builds the move tree by scanning the text character by character. Letters
 * a to z map to coordinates 0 to 25 through the alphabet field. The getters return the filled
 * lists, the tree root, the board size type and the root-node text.
 */
package com.pellatro.Go.adventure.widget.go;

import com.blankj.utilcode.util.l0;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SgfParse {
    private String content = "";
    private List<GoPoint> whitePointList = new ArrayList<>();
    private List<GoPoint> blackPointList = new ArrayList<>();
    private List<GoLabel> LabelList = new ArrayList<>();
    private GoNode parentNode;
    /**
     * Alphabet used for coordinate lookup: a letter's index is its 0-based row or column, so "a"
     * is 0 and "s" is 18, and any other character gives -1.
     */
    private String s = "abcdefghijklmnopqrstuvwxyz";
    /**
     * Raw first SZ value, read by getType.
     */
    private String type = "";
    private List<GoSignLabel> goSignLabelList = new ArrayList<>();

    /**
     * Each entry is the joined value of one LB property, such as "cd:X-ef:Y". Each piece takes its
     * row from the first letter, its column from the second and its text from the single character
     * at index 3, so "cd:X" becomes row 2, column 3, text "X".
     */
    private void addLabelToList(List<String> allContent) {
        for (String s1 : allContent) {
            String[] split = s1.split("-");
            for (int i = 0; i < split.length; i++) {
                int row = s.indexOf(split[i].charAt(0));
                int col = s.indexOf(split[i].charAt(1));
                String text = String.valueOf(split[i].charAt(3));
                GoLabel goLabel = new GoLabel(row, col, text);
                LabelList.add(goLabel);
            }
        }
    }

    /**
     * Splits each joined AB or AW value on "-" and passes every coordinate to transPoint with the
     * given colour.
     */
    private void addPointToList(List<String> allContent, GoPoint.STATUS status) {
        for (String s1 : allContent) {
            String[] split = s1.split("-");
            for (int i = 0; i < split.length; i++) {
                transPoint(split[i], status);
            }
        }
    }

    /**
     * 解析sgf 获取所有游戏的node节点
     *
     * @param content sgf文本内容
     * @return node父节点
     */
    private GoNode getNodeList(String content) throws Exception {
        //node 的根节点
        GoNode startNode = null;

        //指向当前正在操作的node节点
        GoNode now = null;
        //指向上一个node节点
        GoNode last = null;
        // Set by a "(" once the root exists, and consumed by the next move, which then starts a
        // variation.
        boolean isFirstNode = false;
        for (int i = 0; i < content.length(); i++) {
            String s = String.valueOf(content.charAt(i));

            switch (s) {
                case "(":
                    //已有根节点时，下一个节点作为分支的起始节点
                    if (String.valueOf(content.charAt(i + 1)).equals(";")) {
                        // Only the first "(;" creates the root; i++ skips its ";".
                        if (startNode == null) {
                            startNode = new GoNode(null);
                            startNode.isStart = true;
                            i++;
                            now = startNode;
                            last = now;
                        } else {
                            isFirstNode = true;
                        }
                    }
                    break;
                case ")":
                    // On a closing bracket, now holds the node the finished variation branched
                    // from, and it becomes last so the next variation hangs from that same node.
                    // now then climbs to the branch point one level up, or stays at the root.
                    // Example: in (;B[aa](;W[bb])(;W[cc])) both W moves end up as children of
                    // B[aa].
                    GoNode startNode1 = getStartNode(now);
                    if (startNode1 == startNode) {
                        //如果已经到了初始节点了
                        last = now;
                        now = startNode;
                    } else {
                        last = now;
                        now = getStartNode(now).parent;
                    }
                    break;
                case "B":
                case "W":
                    if (i - 1 >= 0) {
                        String last1 = String.valueOf(content.charAt(i - 1));
                        // A move needs ";" or "]" before the letter and "[" after it, which skips
                        // AB, AW, PB and PW, whose letters follow another letter.
                        if ((last1.equals(";") || last1.equals("]")) && String.valueOf(content.charAt(i + 1)).equals("[")) {
                            //获取后面的2个坐标
                            GoNode node = new GoNode(last);
                            // The first move of a variation is marked isStart, and now records its
                            // branch point for the matching ")".
                            if (isFirstNode) {
                                node.isStart = true;
                                now = last;
                                isFirstNode = false;
                            }
                            //误差防护
                            if (last != null) {
                                last.child.add(node);
                            }
                            if (node.goPoint == null) {
                                // this.s is the alphabet field, while the local s is the current
                                // character, so "B" gives a black stone. A pass written B[] reads
                                // "]" at i+2 and gives -1.
                                int x = this.s.indexOf(String.valueOf(content.charAt(i + 2)));
                                int y = this.s.indexOf(String.valueOf(content.charAt(i + 3)));
                                l0.b("解析的节点" + s + x + y);
                                node.goPoint = new GoPoint(x, y, s.equals("B") ? GoPoint.STATUS.BLACK : GoPoint.STATUS.WHITE);
                            }
                            // Moves in one sequence form a chain: the next move becomes the child
                            // of this one.
                            last = node;
                        }
                    }
                    break;
                case "C":
                    if (String.valueOf(content.charAt(i + 1)).equals("[")) {
                        // Only a comment of exactly C[1] flags the most recent move as not right;
                        // any other comment text is ignored.
                        if (String.valueOf(content.charAt(i + 2)).equals("1") && String.valueOf(content.charAt(i + 3)).equals("]")) {
                            last.isRight = false;
                        }
                    }
                    break;
            }

        }
        return startNode;
    }

    /**
     * Reads the CR, TR, SQ and MA properties and adds one GoSignLabel per coordinate, with a
     * circle, triangle, square or cross symbol in that order. Coordinates map through the alphabet
     * as in transPoint.
     */
    private void getSign(String content) {
        List<String> cr = getStrContainData(content, "CR\\[", "\\]");
        for (String s1 : cr) {
            String[] split = s1.split("-");
            for (int i = 0; i < split.length; i++) {
                String s2 = split[i];
                int row = s.indexOf(s2.charAt(0));
                int col = s.indexOf(s2.charAt(1));

                GoSignLabel label = new GoSignLabel(row, col, "〇");
                goSignLabelList.add(label);
            }
        }

        List<String> tr = getStrContainData(content, "TR\\[", "\\]");
        for (String s1 : tr) {
            String[] split = s1.split("-");
            for (int i = 0; i < split.length; i++) {
                String s2 = split[i];
                int row = s.indexOf(s2.charAt(0));
                int col = s.indexOf(s2.charAt(1));

                GoSignLabel label = new GoSignLabel(row, col, "▲");
                goSignLabelList.add(label);
            }
        }

        List<String> sq = getStrContainData(content, "SQ\\[", "\\]");
        for (String s1 : sq) {
            String[] split = s1.split("-");
            for (int i = 0; i < split.length; i++) {
                String s2 = split[i];
                int row = s.indexOf(s2.charAt(0));
                int col = s.indexOf(s2.charAt(1));

                GoSignLabel label = new GoSignLabel(row, col, "▣");
                goSignLabelList.add(label);
            }
        }

        List<String> ma = getStrContainData(content, "MA\\[", "\\]");
        for (String s1 : ma) {
            String[] split = s1.split("-");
            for (int i = 0; i < split.length; i++) {
                String s2 = split[i];
                int row = s.indexOf(s2.charAt(0));
                int col = s.indexOf(s2.charAt(1));

                GoSignLabel label = new GoSignLabel(row, col, "✕");
                goSignLabelList.add(label);
            }
        }


    }

    /**
     * 获取当前节点的初始节点
     *
     * @param node 当前节点
     * @return 初始节点
     */
    private GoNode getStartNode(GoNode node) {
        // Climbs parents until it reaches a node marked isStart and returns it, which may be the
        // node itself; returns null if no ancestor is marked.
        if (!node.isStart && node.parent != null) {
            return getStartNode(node.parent);
        } else if (node.isStart) {
            return node;
        }
        return null;
    }

    /**
     * 转换标准sgf坐标 并添加至特定列表
     *
     * @param sgfpoint 标准sgf坐标 aa 或者2字节以内
     */
    private void transPoint(String sgfpoint, GoPoint.STATUS status) {
        // The first letter is the row and the second the column, so "cd" gives row 2, column 3;
        // only the first two characters are read.
        int row = s.indexOf(sgfpoint.charAt(0));
        int col = s.indexOf(sgfpoint.charAt(1));
        GoPoint p = new GoPoint(row, col, status);
        if (status == GoPoint.STATUS.BLACK) {
            blackPointList.add(p);
        } else {
            whitePointList.add(p);
        }
    }

    public String getBaseSgf() {
        // Keeps the root node's properties and opens a variation: dropping the first two
        // characters and cutting at the next ";" turns "(;SZ[9]AB[aa];B[bb])" into
        // "(;SZ[9]AB[aa](". Without a later ";" the catch leaves the text after the first two
        // characters. parse must run first, since substring(2) of the initial empty content
        // throws.
        String substring = content.substring(2);
        l0.b("baseSgf\n" + substring);
        try {
            String substring1 = substring.substring(0, substring.indexOf(";"));
            substring = "(;" + substring1 + "(";
        } catch (Exception ignored) {

        }
        l0.b("baseSgf\n" + substring);
        return substring;
    }

    public List<GoPoint> getBlackPointList() {
        return blackPointList;
    }

    public GoNode getGoNode() {
        return parentNode;
    }

    public List<GoSignLabel> getGoSignLabelList() {
        return goSignLabelList;
    }

    public List<GoLabel> getLabelList() {
        return LabelList;
    }

    /**
     * java正则匹配 获取数据
     * 多个数据 "-" 连接
     * 只支持标准sgf格式
     *
     * @param str  被分割的字符串
     * @param head 头
     * @param tail 尾
     * @return 返回数据
     */
    public List<String> getStrContainData(String str, String head, String tail) {
        List<String> s = new ArrayList<>();
        //匹配
        Pattern pt = Pattern.compile(head + "(.*?)" + tail);
        Matcher m = pt.matcher(str);
        //循环获取
        while (m.find()) {
            String result = m.group(1);
            //防止多个字符串出现
            if (result.contains(head) || result.contains(tail)) {
                continue;
            }
            s.add(result);

        }
        return s;
    }

    public GoViewBg.GoType getType() {
        // Defaults to nine lines; only "13" and "19" change it.
        GoViewBg.GoType goType = GoViewBg.GoType.LINE9;
        switch (type) {
            case "13":
                goType = GoViewBg.GoType.LINE13;
                break;
            case "9":
                goType = GoViewBg.GoType.LINE9;
                break;
            case "19":
                goType = GoViewBg.GoType.LINE19;
                break;
        }
        return goType;
    }

    public List<GoPoint> getWhitePointList() {
        return whitePointList;
    }

    /**
     * Fills all lists and the tree. The lists are never cleared, so a second call adds to the
     * results of the first.
     */
    public void parse(String content) {
        this.content = content;
        this.content = this.content.replace("\n", "");
        this.content = this.content.replace("\r", "");


        // Only the local copy is joined. getNodeList and getBaseSgf use this.content, which keeps
        // its "][" pairs.
        content = this.content.replace("][", "-");
        //获取黑棋列表
        List<String> ab = getStrContainData(content, "AB\\[", "\\]");
        addPointToList(ab, GoPoint.STATUS.BLACK);
        //获取白棋列表
        List<String> aw = getStrContainData(content, "AW\\[", "\\]");
        addPointToList(aw, GoPoint.STATUS.WHITE);

        List<String> lb = getStrContainData(content, "LB\\[", "\\]");
        addLabelToList(lb);

        getSign(content);

        // With no SZ property the SGF default of 19 is used. Sizes other
        // than 9, 13 and 19 fall back to 9 lines in getType.
        List<String> sz = getStrContainData(content, "SZ\\[", "\\]");
        type = sz.isEmpty() ? "19" : sz.get(0);

        //获取所有节点数据
        try {
            // If the scan throws, for example by reading past the end of the text, parentNode
            // keeps its earlier value, which is null on the first call.
            parentNode = getNodeList(this.content);
            l0.b("size" + parentNode.child.size());
        } catch (Exception e) {
            l0.b("解析node异常");
            e.printStackTrace();
        }
    }

    public String splitData(String str, String start, String end) {
        // Returns the text from the first start (inclusive) to the first end (exclusive):
        // splitData("(;SZ[9])", "SZ", "]") gives "SZ[9".
        return str.substring(str.indexOf(start), str.indexOf(end));
    }
}
