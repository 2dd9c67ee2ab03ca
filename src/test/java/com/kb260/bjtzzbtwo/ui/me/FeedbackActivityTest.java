/*
 * Opens the feedback screen from the me tab, fills some of its fields and submits. It then reads
 * what the fake server stored: a full submission, or nothing when the input is refused.
 */
package com.kb260.bjtzzbtwo.ui.me;

import com.kb260.bjtzzbtwo.R;

import org.junit.Test;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends MeTestBase {

    @Test
    public void feedbackIsSentWithNoneForEmptyContactsAndTheScreenCloses() {
        AppServer.User user = signIn("13800000051", "小明");
        FeedbackActivity feedback = open(openMe(), R.id.me_home_feedback, FeedbackActivity.class);
        type(feedback, R.id.me_home_feedback_opinion, "定位不准");
        type(feedback, R.id.me_home_feedback_qq, "12345");
        feedback.findViewById(R.id.me_home_feedbackUp).performClick();
        // The screen closes itself once the server has accepted the feedback.
        app.waitFor(() -> feedback.isFinishing(), 8000);
        // The two contact fields left untouched are sent as "无". The stored time is copied into
        // the expected record because it isn't known in advance.
        assertEquals(new AppServer.Feedback(user.id, "定位不准", "无", "12345", "无", server.feedback.get(0).time()), server.feedback.get(0));
    }

    @Test
    public void anEmptyOpinionOrNoContactIsRefused() {
        signIn("13800000052", "小明");
        FeedbackActivity feedback = open(openMe(), R.id.me_home_feedback, FeedbackActivity.class);
        type(feedback, R.id.me_home_feedback_phone, "13800000052");
        feedback.findViewById(R.id.me_home_feedbackUp).performClick();
        waitShown(feedback, "反馈不能为空!");
        type(feedback, R.id.me_home_feedback_opinion, "定位不准");
        // A lone space counts as no contact at all.
        type(feedback, R.id.me_home_feedback_phone, " ");
        feedback.findViewById(R.id.me_home_feedbackUp).performClick();
        waitShown(feedback, "请至少填写一种联系方式!");
        // Gives any stray request time to arrive before checking that nothing was stored.
        app.settle(300);
        assertTrue(server.feedback.isEmpty());
    }
}
