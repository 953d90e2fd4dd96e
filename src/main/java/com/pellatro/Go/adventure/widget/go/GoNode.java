package com.pellatro.Go.adventure.widget.go;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of an SGF game tree: the move played there, the branches that follow it, whether it
 * opens a variation and whether it is on a right line (a C[1] comment marks it wrong).
 */
public class GoNode {
    public GoNode parent;
    public List<GoNode> child = new ArrayList<>();
    public GoPoint goPoint;
    public boolean isStart;
    public boolean isRight = true;

    public GoNode(GoNode parent) {
        this.parent = parent;
    }
}
