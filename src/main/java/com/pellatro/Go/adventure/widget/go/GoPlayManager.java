/*
 * Tracks the stones of a Go problem loaded from SGF text and checks each move against the parsed
 * move tree. A move goes through addGoPoint, which matches it to a child of the current tree node.
 * It then records the stone, regroups all stones into connected groups and removes groups left
 * with no liberties. Finally it either animates the next automatic reply or reports success or
 * failure to the view. isRob and isKillSelf test a move on a copied board before it is placed,
 * switching the liberty lookup to that copy.
 */
package com.pellatro.Go.adventure.widget.go;

import android.os.Handler;

import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.audio.AudioManager;

import java.util.ArrayList;
import java.util.List;

public class GoPlayManager {

    /**
     * Stone from the most recent placement; it stays null until the first one, which makes canRob
     * answer false.
     */
    private GoPoint lastAddPoint;
    // 拆分出来的点信息
    private List<GoPoint> whitePointList = new ArrayList<>();
    private List<GoPoint> blackPointList = new ArrayList<>();
    /**
     * Every stone currently on the board, of both colours; captures are removed from here, and
     * group building and liberty counts read this list as the board.
     */
    private List<GoPoint> AllPoint = new ArrayList<>();

    // 数据类
    public SgfParse sgfParse = new SgfParse();

    // 大龙信息
    private List<List<GoPoint>> blackLongList = new ArrayList<>();
    /**
     * Connected groups per colour; each inner list is one group of orthogonally adjacent stones,
     * rebuilt from AllPoint after every placement.
     */
    private List<List<GoPoint>> whiteLongList = new ArrayList<>();

    private Handler handler = new Handler();

    /**
     * Scratch board for isRob and isKillSelf: a copy of AllPoint plus the tried stone, read by
     * isHasPoint while isCalculateRob is true.
     */
    private List<GoPoint> tempAllPoint;
    private GoListener goListener;

    private BaseGoView goViewAutoPlay;

    /**
     * Starts true and can only turn false, so one wrong branch anywhere in the sequence fails the
     * whole problem.
     */
    private boolean playRight = true;

    /**
     * Current position in the parsed move tree; moved down to the matching child on every accepted
     * move.
     */
    private GoNode indexNode = null;

    /**
     * Every stone placed through addGoToView, in order, handed to the view's success or failure
     * call.
     */
    private List<GoPoint> userPlayGoPoint = new ArrayList<>();
    /**
     * Groups captured by the last placement; canRob needs exactly one group of one stone here.
     */
    private List<List<GoPoint>> lastEatList = new ArrayList<>();

    /**
     * Colour whose next move in the tree is played automatically as an animation by isPlayEnd.
     */
    private GoPoint.STATUS AutoPlayColor;

    /**
     * When true, a move outside the tree resets the view instead of being placed and failed.
     */
    private boolean canReset = true;

    /**
     * Switches isHasPoint from AllPoint to tempAllPoint; set during the hypothetical checks and
     * cleared on each of their return paths.
     */
    private boolean isCalculateRob = false;

    /**
     * Order matters: the SGF must be parsed before init reads its stones and tree root, and groups
     * are built last from the combined AllPoint.
     */
    public GoPlayManager( BaseGoView goView, String sgf, GoListener goListener ) {
        tempAllPoint = new ArrayList<>();
        this.goListener = goListener;
        this.goViewAutoPlay = goView;
        sgfParse.parse( sgf );
        init();

        initGoDaLong();

    }

    /**
     * Fills AllPoint with the white stones first, then the black ones, and sets the current tree
     * node to the parsed root.
     */
    private void init() {
        whitePointList = sgfParse.getWhitePointList();
        blackPointList = sgfParse.getBlackPointList();
        AllPoint.addAll( sgfParse.getWhitePointList() );
        AllPoint.addAll( sgfParse.getBlackPointList() );
        indexNode = sgfParse.getGoNode();
    }

    /**
     * A stone with a status other than WHITE or BLACK still goes into AllPoint but into neither
     * colour list. Regrouping must run before calculate, because capture detection reads the group
     * lists and lastAddPoint.
     */
    private void addGoToView( GoPoint goPoint ) {
        if ( goPoint.status == GoPoint.STATUS.WHITE ) {
            whitePointList.add( goPoint );
        } else if ( goPoint.status == GoPoint.STATUS.BLACK ) {
            blackPointList.add( goPoint );
        }

        AllPoint.add( goPoint );

        disPatchPointToLong();

        lastAddPoint = goPoint;

        userPlayGoPoint.add( goPoint );
        // 计算吃子策略
        calculate();
    }

    /**
     * Rebuilds both group lists from scratch by feeding every stone in AllPoint, in list order, to
     * addToLong; old groups are discarded, since captures may have removed or split them.
     */
    private void disPatchPointToLong() {

        blackLongList.clear();
        whiteLongList.clear();

        for ( GoPoint goPoint : AllPoint ) {
            l0.b("AllPoint.size" + AllPoint.size());
            addToLong( goPoint );
        }

        int black = blackLongList.size();
        int white = whiteLongList.size();
        l0.b("black"+ black, "white" + white);
    }

    private void addToLong( GoPoint goPoint ) {
        if ( goPoint.status == GoPoint.STATUS.BLACK ) {
            addToLong( goPoint, blackLongList );
        } else if ( goPoint.status == GoPoint.STATUS.WHITE ) {
            addToLong( goPoint, whiteLongList );
        }
    }

    private void initGoDaLong() {
        disPatchPointToLong();
    }

    /**
     * Every group with a stone directly above, below, left or right of the new stone is collected.
     * The stone joins the first such group, and the others are merged into it and dropped from the
     * list. With no neighbour it starts a new single-stone group. Example: a stone at row 3, col
     * 3, with group A holding (3,2) and group B holding (2,3), ends as one group A plus B plus
     * (3,3).
     */
    private void addToLong( GoPoint goPoint, List<List<GoPoint>> list ) {
        List<List<GoPoint>> lists = new ArrayList<>();

        boolean isOk = false;

        for ( List<GoPoint> pointList : list ) {
            for ( GoPoint p : pointList ) {
                if ( p.col - 1 == goPoint.col && p.row == goPoint.row ) {
                    lists.add( pointList );
                    // Leaves only the inner loop, so each touching group is collected once even if
                    // several of its stones are adjacent.
                    break;
                }
                if( p.col +1 == goPoint.col && p.row == goPoint.row ) {
                    lists.add( pointList );
                    break;
                }

                if( p.col == goPoint.col && p.row +1 == goPoint.row ) {
                    lists.add( pointList );
                    break;
                }
                if( p.col == goPoint.col && p.row -1 == goPoint.row ) {
                    lists.add( pointList );
                    break;
                }

            }
        }

        // 与相邻的龙合并
        if ( lists.size() > 0 ) {
            isOk = true;
            List<GoPoint> temp = lists.get( 0 );
            temp.add( goPoint );
            if ( lists.size() > 1 ) {
                for ( int j = 1; j < lists.size(); j++ ) {
                    temp.addAll( lists.get( j ) );
                    list.remove( lists.get( j ) );
                }
            }
        }

        if ( !isOk ) {
            List<GoPoint> goPointList = new ArrayList<>();
            goPointList.add( goPoint );
            list.add( goPointList );
        }
    }

    /**
     * Removes every group with no liberties after a placement. The colour opposite the last stone
     * is checked first, so its captured stones leave AllPoint before the mover's own groups are
     * tested, and the freed points then count as liberties for them.
     */
    private void calculate() {
        lastEatList.clear();
        if ( lastAddPoint.status == GoPoint.STATUS.WHITE ) {
            for ( List<GoPoint> data : blackLongList ) {
                if ( getQi( data ) == 0 ) {
                    goListener.OnEat( data );

                    blackPointList.removeAll( data );
                    AllPoint.removeAll( data );

                    lastEatList.add( data );
                }
            }
            for ( List<GoPoint> data : whiteLongList ) {
                if ( getQi( data ) == 0 ) {
                    goListener.OnEat( data );
                    whitePointList.removeAll( data );

                    AllPoint.removeAll( data );

                    lastEatList.add( data );

                }
            }
        } else {
            for ( List<GoPoint> data : whiteLongList ) {
                if ( getQi( data ) == 0 ) {

                    goListener.OnEat( data );

                    whitePointList.removeAll( data );
                    AllPoint.removeAll( data );

                    lastEatList.add( data );

                }
            }
            for ( List<GoPoint> data : blackLongList ) {
                if ( getQi( data ) == 0 ) {
                    goListener.OnEat( data );

                    blackPointList.removeAll( data );

                    AllPoint.removeAll( data );

                    lastEatList.add( data );
                }
            }

        }

        // Captured groups are dropped from the group lists only after both loops, because removing
        // from a list inside its own for-each loop would break the iteration.
        for ( List<GoPoint> list : lastEatList) {
            whiteLongList.remove( list );
            blackLongList.remove( list );
        }

    }

    /**
     * Counts empty orthogonal neighbours over all stones of a group. A point next to two stones is
     * counted once per stone, so the sum can exceed the number of distinct liberties; callers only
     * compare it with zero. Example: a lone stone at (0,0) with nothing near gives 2, since the
     * two off-board sides count as occupied.
     */
    private int getQi( List<GoPoint> list ) {
        int result = 0;
        for ( GoPoint goPoint : list ) {
            if ( !isHasPoint( goPoint.row - 1, goPoint.col ) ) {
                result++;
            }

            if ( !isHasPoint( goPoint.row + 1, goPoint.col ) ) {
                result++;
            }

            if ( !isHasPoint( goPoint.row, goPoint.col - 1 ) ) {
                result++;
            }

            if ( !isHasPoint( goPoint.row, goPoint.col + 1 ) ) {
                result++;
            }
        }

        return result;

    }

    /**
     * x is a row and y a column; points off the board count as occupied, so edges never give
     * liberties. The board size is the parsed type's value.
     */
    private boolean isHasPoint( int x, int y ) {
        if ( x < 0 || y < 0 || x >= sgfParse.getType().value || y >= sgfParse.getType().value ) {
            return true;
        }

        if( isCalculateRob ) {
            for ( GoPoint point : tempAllPoint ) {
                if ( point.row == x && point.col == y ) {
                    return true;
                }
            }
        } else {
            for ( GoPoint point : AllPoint ) {
                if ( point.row == x && point.col == y ) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Entry point for a move, and NULL stones are ignored. A move matching a child of the current
     * node is placed and followed by end-of-line handling. Any other move is either refused with a
     * sound and a view reset when canReset is set, or placed and reported as a failure.
     */
    public void addGoPoint( GoPoint goPoint ) {

        if ( goPoint.status == GoPoint.STATUS.NULL ) {
            return;
        }

        if ( isInBranch( goPoint ) ) {
            addGoToView( goPoint );
            isPlayEnd();
        } else {
            if ( canReset ) {
                AudioManager.getInstance().openAssetMusics( "answerIsNotHere.mp3" );
                goViewAutoPlay.reset();
                return;
            }
            // 下的路线不对
            addGoToView( goPoint );
            goViewAutoPlay.setCanPlay( false );
            goViewAutoPlay.playFail( userPlayGoPoint);
        }
    }

    /**
     * Matches the current node's children by row and col only, not colour; on a match it records
     * whether that branch is marked right and moves indexNode down to it.
     */
    private boolean isInBranch( GoPoint goPoint ) {

        for ( int i = 0; i < indexNode.child.size(); i++ ) {
            GoNode goNode = indexNode.child.get( i );

            if ( goNode.goPoint != null && goNode.goPoint.row == goPoint.row && goNode.goPoint.col == goPoint.col ) {
                if( goNode.isRight ) {
                    setPlayRight(true);
                    l0.b("true");
                } else {
                    l0.b("false");
                    setPlayRight(false);
                }
                indexNode = goNode;
                return true;
            }
        }

        return false;
    }
    private void setPlayRight( boolean isPlayRight ) {
        if ( playRight && isPlayRight) {
            playRight = true;
        } else {
            playRight = false;
        }
    }
    /**
     * At a leaf of the tree the problem ends. Otherwise only the first child is examined, and it
     * is animated only when its stone has the auto-play colour.
     */
    private void isPlayEnd() {
        if( indexNode.child.size() == 0) {
            // 判断用户最后弹出来的正误，整个题目循环结束
            playEnd();
        } else {
            GoPoint nextPoint = indexNode.child.get(0).goPoint;
            if( nextPoint != null && nextPoint.status == AutoPlayColor ) {
                goViewAutoPlay.startAnim( nextPoint, true );
            }
        }
    }

    private void playEnd() {
        goViewAutoPlay.setCanPlay( false );
        if( playRight ) {
            goViewAutoPlay.playSuccess(userPlayGoPoint);
        } else {
            goViewAutoPlay.playFail(userPlayGoPoint);
        }
    }

    public List<GoPoint> getWhitePointList() {
        return whitePointList;
    }

    public List<GoPoint> getBlackPointList() {
        return blackPointList;
    }

    public List<GoSignLabel> getGoSingLabel() {
        return sgfParse.getGoSignLabelList();
    }

    public List<GoLabel> getLabelList() {
        return sgfParse.getLabelList();
    }

    public GoViewBg.GoType getType() {
        return sgfParse.getType();
    }

    public void setAutoPlayColor( GoPoint.STATUS autoPlayColor ) {
        AutoPlayColor = autoPlayColor;
    }

    public GoNode getNode() {
        return sgfParse.getGoNode();
    }

    public List<GoPoint> getAllPointList() {
        return AllPoint;
    }

    /**
     * Ko test for a stone not yet placed, possible only when the last move captured exactly one
     * stone. The stone is added to a copy of the board and the copy is regrouped. It is a ko only
     * if the move leaves exactly one opponent group without liberties, that group is the single
     * last-placed stone, and the move sits where the last capture was.
     */
    public boolean isRob( GoPoint goPoint ) {

        isCalculateRob = true;

        if( !canRob() ) {
            isCalculateRob = false;
            return false;
        }

        List<GoPoint> tempWhite = new ArrayList<>();
        List<GoPoint> tempBlack = new ArrayList<>();

        tempAllPoint.clear();
        tempAllPoint.addAll( AllPoint );
        tempWhite.addAll( whitePointList );
        tempBlack.addAll( blackPointList );

        if( goPoint.status == GoPoint.STATUS.WHITE) {
            tempWhite.add( goPoint );
        } else if ( goPoint.status == GoPoint.STATUS.BLACK ) {
            tempBlack.add( goPoint );
        }

        tempAllPoint.add( goPoint );

        List<List<GoPoint>> tempBlackLong = new ArrayList<>();
        List<List<GoPoint>> tempWhiteLong = new ArrayList<>();

        for ( GoPoint tempGoPoint : tempAllPoint ) {
            if( tempGoPoint.status == GoPoint.STATUS.BLACK ) {
                addToLong( tempGoPoint, tempBlackLong );
            } else if( tempGoPoint.status == GoPoint.STATUS.WHITE ) {
                addToLong( tempGoPoint, tempWhiteLong );
            }
        }

        List<List<GoPoint>> robList = new ArrayList<>();

        // A black move can only capture white groups here; any other status takes the else branch
        // and is treated as a white move.
        if( goPoint.status == GoPoint.STATUS.BLACK ) {
            for ( List<GoPoint> data : tempWhiteLong ) {
                if ( getQi( data ) == 0 ) {
                    robList.add( data );
                }
            }
        }else {
            for ( List<GoPoint> data : tempBlackLong ) {
                if ( getQi( data ) == 0 ) {
                    robList.add( data );
                }
            }
        }
        if( robList.size() == 1 ) {
            List<GoPoint> list = robList.get( 0 );
            if( list.size() == 1 ) {
                GoPoint onlyPoint = list.get( 0 );
                if( onlyPoint.row == lastAddPoint.row && onlyPoint.col == lastAddPoint.col) {
                    // canRob already confirmed that lastEatList holds one group of one stone, so
                    // index 0 exists in both lists.
                    List<GoPoint> lastKillPoint = lastEatList.get( 0 );
                    GoPoint realKillPoint = lastKillPoint.get( 0 );

                    if( goPoint.col == realKillPoint.col && goPoint.row == realKillPoint.row) {
                        l0.b("打劫");
                        isCalculateRob = false;
                        return true;
                    }
                }
            }
        }

        isCalculateRob = false;

        return false;
    }

    /**
     * True only after a placement that captured exactly one group consisting of a single stone.
     */
    private boolean canRob() {
        if( lastAddPoint == null ) return false;

        if( lastEatList.size() == 1 && lastEatList.get( 0 ).size() == 1) {
            return true;
        }

        return false;
    }

    /**
     * Suicide test on a copy of the board. Dead opponent groups are removed from tempAllPoint
     * first, so a move that captures frees points for its own group. The move is suicide if a
     * group containing it still has no liberties. The group lists are not rebuilt after removals;
     * only tempAllPoint changes.
     */
    public boolean isKillSelf( GoPoint goPoint ) {
        isCalculateRob = true;

        List<GoPoint> tempWhite = new ArrayList<>();
        List<GoPoint> tempBlack = new ArrayList<>();

        tempAllPoint.clear();
        tempAllPoint.addAll( AllPoint );
        tempWhite.addAll( whitePointList );
        tempBlack.addAll( blackPointList );

        if( goPoint.status == GoPoint.STATUS.WHITE) {
            tempWhite.add( goPoint );
        } else if ( goPoint.status == GoPoint.STATUS.BLACK ) {
            tempBlack.add( goPoint );
        }

        tempAllPoint.add( goPoint );

        List<List<GoPoint>> tempBlackLong = new ArrayList<>();
        List<List<GoPoint>> tempWhiteLong = new ArrayList<>();

        for ( GoPoint tempGoPoint : tempAllPoint ) {
            if( tempGoPoint.status == GoPoint.STATUS.BLACK ) {
                addToLong( tempGoPoint, tempBlackLong );
            } else if( tempGoPoint.status == GoPoint.STATUS.WHITE ) {
                addToLong( tempGoPoint, tempWhiteLong );
            }
        }

        List<List<GoPoint>> killSelfList = new ArrayList<>();

        boolean isKillSelf = false;

        if( goPoint.status == GoPoint.STATUS.BLACK ) {
            for ( List<GoPoint> data : tempWhiteLong ) {
                if ( getQi( data ) == 0 ) {
                    killSelfList.add( data );
                    // Removing these stones frees their points for the later own-colour liberty
                    // counts.
                    tempAllPoint.removeAll( data );
                    if( data.contains( goPoint ) ) {
                        isKillSelf = true;
                    }
                }
            }

            for( List<GoPoint> data : tempBlackLong ) {
                if ( getQi( data ) == 0 ) {
                    killSelfList.add( data );
                    tempAllPoint.removeAll( data );
                    if( data.contains( goPoint ) ) {
                        isKillSelf = true;
                    }
                }
            }

        }else {
            for ( List<GoPoint> data : tempBlackLong ) {
                if ( getQi( data ) == 0 ) {
                    killSelfList.add( data );
                    tempAllPoint.removeAll( data );
                    if( data.contains( goPoint ) ) {
                        isKillSelf = true;
                    }
                }
            }

            for( List<GoPoint> data : tempWhiteLong ) {
                if ( getQi( data ) == 0 ) {
                    killSelfList.add( data );
                    tempAllPoint.removeAll( data );
                    if( data.contains( goPoint ) ) {
                        isKillSelf = true;
                    }
                }
            }
        }

        // Restores the live board for isHasPoint before returning.
        isCalculateRob = false;

        if( isKillSelf ) {
            l0.b("自杀");
        }

        return isKillSelf;
    }

    public void setCanRest( boolean canReset ) {
        this.canReset = canReset;
    }
}
