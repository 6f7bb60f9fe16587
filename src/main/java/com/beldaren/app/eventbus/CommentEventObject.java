/*
 * Mutable, serializable holder of a comment type and an int position; the no-argument constructor
 * leaves both at zero until the setters run.
 */
package com.beldaren.app.eventbus;

import java.io.Serializable;

public class CommentEventObject implements Serializable {
    private int commentType;
    private int position;

    public CommentEventObject(){}

    public CommentEventObject(int commentType, int position){
        this.commentType = commentType;
        this.position = position;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
