/*
 * FeedbackResultTask calls dismiss only after the server answers 200.
 */
package ui;

/**
 * The feedback dialog, as the send task sees it.
 */
public interface FeedbackCallback {
    void dismiss();
}
