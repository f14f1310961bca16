package sms.scalinglib;

/**
 * A scaling layout is fully expanded, fully collapsed, or moving between them.
 */
public enum State {
    EXPANDED,COLLAPSED,PROGRESSING
}
