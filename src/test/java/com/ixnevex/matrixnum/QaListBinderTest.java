/*
 * Checks QaListBinder's question rows through RowHost's sample item, whose matrix_id is 7 and
 * plate_id is 42. With the binder built for account 7, the row shows the answer with a red prefix,
 * and tapping the answer frame starts ReplyQuestionActivity. That same intent is then used to
 * build the reply page, to check the question, answer and thumbnail it shows. The second test
 * changes one binder argument at a time and expects the answer entry hidden each time.
 */
package com.ixnevex.matrixnum;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.ui.activity.ReplyQuestionActivity;
import com.ixnevex.matrixnum.utils.GlideUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixnevex.matrixnum.RowHost.item;
import static com.ixnevex.matrixnum.RowHost.nextStarted;
import static com.ixnevex.matrixnum.RowHost.row;
import static com.ixnevex.matrixnum.RowHost.text;
import static com.ixnevex.matrixnum.RowHost.visibility;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mockStatic;

@RunWith(RobolectricTestRunner.class)
public class QaListBinderTest {
    private final RowHost host = new RowHost();

    @Test
    public void ownQuestionShowsItsAnswerAndOpensTheReplyPage() {
        Matrixlist question = item();
        question.answer = "九点开门";
        question.thumbnail = "library.png";
        View row = row(new QaListBinder(host, 1, 7), question);
        TextView answer = row.findViewById(R.id.tv_answer);
        assertEquals("【答】九点开门", answer.getText().toString());
        // The prefix before the answer is three characters, so the span read from 0 to 3 must end
        // at exactly 3. That keeps the red on the prefix only, not on the answer text.
        ForegroundColorSpan[] spans = ((Spanned) answer.getText()).getSpans(0, 3, ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#FF0000"), spans[0].getForegroundColor());
        assertEquals(3, ((Spanned) answer.getText()).getSpanEnd(spans[0]));
        assertEquals(View.VISIBLE, visibility(row, R.id.frame_answer));

        row.findViewById(R.id.frame_answer).performClick();
        Intent reply = nextStarted();
        assertEquals(ReplyQuestionActivity.class.getName(), reply.getComponent().getClassName());
        // 42 is the sample item's plate_id, so the reply page is keyed by the row's plate_id.
        assertEquals(42, reply.getIntExtra("qa_id", 0));
        // GlideUtils is mocked statically so that building the page does not load a real image and
        // the thumbnail call can be verified. The mock is only in force until the try block closes
        // it.
        try (MockedStatic<GlideUtils> glide = mockStatic(GlideUtils.class)) {
            ReplyQuestionActivity page = Robolectric.buildActivity(ReplyQuestionActivity.class, reply).setup().get();
            View content = page.findViewById(android.R.id.content);
            // The page shows the row's title and prefills the answer field with the existing
            // answer.
            assertEquals("周末图书馆开放", text(content, R.id.text_question));
            assertEquals("九点开门", text(content, R.id.edit_answer));
            glide.verify(() -> GlideUtils.loadCornerImage(any(), eq("library.png"), eq(page.findViewById(R.id.image_thumbnail))));
        }
    }

    @Test
    public void answerEntryIsOnlyForTheAccountItself() {
        Matrixlist unanswered = item();
        View otherAccount = row(new QaListBinder(host, 1, 8), unanswered);
        // An unanswered item for account 8 hides both the entry frame and the answer text.
        assertEquals(View.GONE, visibility(otherAccount, R.id.frame_answer));
        assertEquals(View.GONE, visibility(otherAccount, R.id.tv_answer));
        // Keeping account 7 but passing 0 as the second argument also hides the entry.
        assertEquals(View.GONE, visibility(row(new QaListBinder(host, 0, 7), unanswered), R.id.frame_answer));
    }
}
