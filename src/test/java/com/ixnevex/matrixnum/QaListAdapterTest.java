/*
 * Robolectric tests of QaListAdapter over two questions parsed from one JSON array: an answered,
 * returned and liked question, and a bare one. showQuestions builds the adapter inside
 * RowHost.show with this test's RowHost as the callback, and records listener calls in heard. The
 * tests check texts, like icons, listener positions, page navigation and the arguments handed to
 * the "more" dialog.
 */
package com.ixnevex.matrixnum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.binder.adapter.QaListAdapter;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.utils.DialogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixnevex.matrixnum.RowHost.nextStarted;
import static com.ixnevex.matrixnum.RowHost.text;
import static com.ixnevex.matrixnum.RowHost.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QaListAdapterTest {
    /**
     * Serves follow states and collects the states the adapter reports in refreshed.
     */
    private final RowHost host = new RowHost();
    private final List<String> heard = new ArrayList<>();
    /**
     * Holds the TextView passed to the like listener, so the test can check it is the tapped view
     * itself.
     */
    private TextView likedView;

    private RecyclerView showQuestions() {
        // The TypeToken keeps the element type, which a class literal for List would lose to
        // erasure. The second question sets only three fields, so its status and is_like are 0 and
        // its answer and url are null.
        List<QuestionResp.QuestionData> questions = new Gson().fromJson("["
                + "{qa_id:31,matrix_id:7,status:3,note:'答非所问',is_like:1,like_num:5,forward_num:2,comment_num:1,"
                + "question:'图书馆几点开门？',answer:'九点',url:'https://news.invalid/qa/31'},"
                + "{qa_id:32,matrix_id:7,question:'公交改线了吗？'}]",
                new TypeToken<List<QuestionResp.QuestionData>>() {}.getType());
        // RowHost.show supplies the activity to the factory and returns the list with its rows
        // laid out.
        return RowHost.show(activity -> {
            QaListAdapter adapter = new QaListAdapter(questions, activity, host);
            // The 1 given here comes back as the userSelf argument the dialog receives.
            adapter.setUserSelf(1, 7);
            adapter.setOnItemLikeListener(new QaListAdapter.OnItemLikeListener() {
                @Override
                public void lickLstener(int position, TextView textView) {
                    heard.add("like " + position);
                    likedView = textView;
                }

                @Override
                public void answerQa(int position) {
                    heard.add("answer " + position);
                }
            });
            return adapter;
        });
    }

    @Test
    public void rowsShowTheQuestionAndReportLikesAndAnswers() {
        RecyclerView list = showQuestions();
        View answered = list.getChildAt(0);
        View open = list.getChildAt(1);
        // Only the answered row gets the 【答】 prefix and the 修改回答 label.
        assertEquals("【答】九点", text(answered, R.id.tv_answer));
        assertEquals("修改回答", text(answered, R.id.text_answer));
        assertEquals("回答", text(open, R.id.text_answer));
        assertEquals("2", text(answered, R.id.text_share));
        TextView likes = answered.findViewById(R.id.text_collection);
        assertEquals("5", likes.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, which is the like icon chosen from
        // is_like.
        assertEquals(R.mipmap.ic_matrix_iv_heart_like, shadowOf(likes.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.mipmap.matrix_media_iv_heart,
                shadowOf(((TextView) open.findViewById(R.id.text_collection)).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(View.VISIBLE, visibility(open, R.id.frame_answer));

        // Listener positions follow row order: the like on row 0, then the answer on row 1.
        likes.performClick();
        open.findViewById(R.id.frame_answer).performClick();
        assertEquals(Arrays.asList("like 0", "answer 1"), heard);
        assertSame(likes, likedView);

        // A row with a url opens it with ACTION_VIEW. The bare row, whose url is null, starts
        // nothing.
        answered.performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://news.invalid/qa/31"), page.getData());
        open.performClick();
        assertNull(nextStarted());

        // Status 3 makes the state label show the question's note.
        answered.findViewById(R.id.content_state).performClick();
        assertEquals("答非所问", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void moreAsksTheDialogAboutTheQuestion() {
        // The rows are bound before mocking. getInstance runs on the click, so the stub only has
        // to cover the click.
        View answered = showQuestions().getChildAt(0);
        DialogUtils dialog = mock(DialogUtils.class);
        // Closing the static mock after the click leaves the instance mock in place for verify.
        try (MockedStatic<DialogUtils> dialogs = mockStatic(DialogUtils.class)) {
            dialogs.when(DialogUtils::getInstance).thenReturn(dialog);
            answered.findViewById(R.id.image_more).performClick();
        }
        ArgumentCaptor<ViewMsgCallBack> refresh = ArgumentCaptor.forClass(ViewMsgCallBack.class);
        // In order: the context, matrix_id 7, user id 0, type 11, plateId 31 taken from qa_id,
        // userSelf 1 from setUserSelf, status 3, and follow state 0 from the empty host.states.
        verify(dialog).showDialog(any(Activity.class), eq(7), eq(0), eq(11), eq(31), eq(1), eq(3), eq(0), refresh.capture());
        // Running the captured callback makes the adapter report the new state 1 to the host.
        refresh.getValue().onRefresh();
        assertEquals(Arrays.asList(1), host.refreshed);
    }
}
