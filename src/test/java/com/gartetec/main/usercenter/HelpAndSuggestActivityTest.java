/*
 * Exercises the help screen and the feedback form against questions and kinds served by the test
 * server. The first test reads the common questions and kinds, opens the question list for the
 * first kind, switches type to filter the questions, and opens one answer. The second test logs in
 * and submits feedback first with too short a text, then without a kind, then with both, and
 * finally checks the record the server stored. Every list read goes through rows, which lays the
 * screen out first so that the RecyclerView has rows to read.
 */
package com.gartetec.main.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.StandInTest;
import com.gartetec.main.SuggestActivity;
import com.gartetec.main.usercenter.help.QuestionDetailActivity;
import com.gartetec.main.usercenter.help.QuestionListActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Help and feedback: the stand-in's questions by kind down to one answer, and a feedback sent. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndSuggestActivityTest extends StandInTest {

    /** Opens the screen as the mine tab's help row does. */
    private HelpAndSuggestActivity open() {
        Activity mineTab = Robolectric.buildActivity(Activity.class).setup().get();
        HelpAndSuggestActivity.startActivity(mineTab);
        return follow(mineTab, HelpAndSuggestActivity.class);
    }

    /** Lays the screen out at a phone's size and gives the texts of the rows its list shows. */
    private static List<String> rows(RecyclerView list, int textId) {
        // A RecyclerView creates its rows during layout, so the layout runs on every call; polling
        // rows inside idleUntil therefore also picks up rows bound after the server answers.
        layOut(list.getRootView());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A textId of 0 means the row itself is the TextView; any other id is looked up inside
            // the row.
            texts.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    @Test
    public void commonQuestions_questionsOfAKind_answer() {
        HelpAndSuggestActivity help = open();
        final RecyclerView common = help.findViewById(R.id.list_recyclerView);
        // Three rows means the server's questions have arrived and been bound.
        idleUntil("no questions", () -> rows(common, R.id.tv_common_questions).size() == 3);
        assertEquals(Arrays.asList("如何购买汽车票？", "如何退票？", "火车票何时出票？"), rows(common, R.id.tv_common_questions));
        RecyclerView kinds = help.findViewById(R.id.types_recyclerView);
        assertEquals(Arrays.asList("汽车票", "火车票"), rows(kinds, R.id.tv_name));

        kinds.getChildAt(0).performClick();
        QuestionListActivity list = follow(help, QuestionListActivity.class);
        final RecyclerView types = list.findViewById(R.id.mainListRecyclerView);
        final RecyclerView questions = list.findViewById(R.id.subListRecyclerView);
        idleUntil("no kinds", () -> rows(types, 0).size() == 2);
        assertEquals(Arrays.asList("购票", "退票"), rows(types, 0));
        assertEquals(Arrays.asList("如何购买汽车票？", "可以购买儿童票吗？"), rows(questions, 0));
        // The assertion follows the click with no wait, so the question list must refilter
        // synchronously when a type is chosen.
        types.getChildAt(1).performClick();
        assertEquals(Arrays.asList("如何退票？"), rows(questions, 0));

        questions.getChildAt(0).performClick();
        final QuestionDetailActivity detail = follow(list, QuestionDetailActivity.class);
        idleUntil("no answer", () -> "如何退票？".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void feedbackNeedsTenCharactersAndAKind_thenIsSent() {
        loginAs("13812345606");
        HelpAndSuggestActivity help = open();
        help.findViewById(R.id.ll_submit).performClick();
        SuggestActivity suggest = follow(help, SuggestActivity.class);
        // The phone field is prefilled with the logged-in number.
        assertEquals("13812345606", ((EditText) suggest.findViewById(R.id.phone_number_edit)).getText().toString());

        EditText content = suggest.findViewById(R.id.suggest_edit);
        // Too short a text is refused with the not-enough-characters toast.
        content.setText("太慢了");
        suggest.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.suggest_not_enough_character_warring), ShadowToast.getTextOfLatestToast());
        content.setText("班次查询有时很慢，希望改进");
        suggest.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.suggest_select_product_type_tips), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the form.
        assertFalse(suggest.isFinishing());

        RecyclerView kinds = suggest.findViewById(R.id.freeRecyclerView);
        // Called only to lay out the kinds list so its first row exists to be clicked; the
        // returned texts are ignored.
        rows(kinds, 0);
        kinds.getChildAt(0).performClick();
        suggest.findViewById(R.id.submit_btn).performClick();
        idleUntil("feedback not sent", suggest::isFinishing);
        assertEquals(app.getString(R.string.suggest_success_content), ShadowToast.getTextOfLatestToast());
        List<JsonObject> sent = server.getStore().records("feedback", "13812345606");
        assertEquals(1, sent.size());
        assertEquals("班次查询有时很慢，希望改进", sent.get(0).get("content").getAsString());
        // The first kind row sends projectType 1.
        assertEquals(1, sent.get(0).get("projectType").getAsInt());
    }
}
