/*
 * RecyclerView adapter that shows QuestionResp.QuestionData items in the item_matrix_qa_list
 * layout. onBindViewHolder fills each row and sets its click listeners on every bind, capturing
 * that row's item and position. Like taps and answer taps go out through OnItemLikeListener, while
 * the detail, profile and more-options actions are handled here. userSelf and matrixId default to
 * 0 and are read at bind time, so rows bound before setUserSelf is called hide the answer button
 * and pass 0 to the dialog. The constructor keeps the caller's list reference, so getItemCount and
 * binding follow whatever the caller puts into that list.
 */
package com.ixnevex.matrixnum.binder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.QuestionResp;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.dialog.ContentStateDialog;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.tenma.ventures.bean.utils.TMSharedPUtil;

import java.util.ArrayList;
import java.util.List;

public class QaListAdapter extends RecyclerView.Adapter<QaListAdapter.QaListViewHolder> {

    private Context context;
    /**
     * The empty list assigned here is replaced by the constructor argument.
     */
    private List<QuestionResp.QuestionData> questionDataList = new ArrayList<>();
    /**
     * Optional; every use checks for null, so taps on the like and answer views do nothing until a
     * listener is set.
     */
    private OnItemLikeListener onItemLikeListener;

    private int userSelf = 0;

    private int matrixId = 0;

    /**
     * Calls no notify method, so rows already on screen keep their old state until they are
     * rebound.
     */
    public void setUserSelf(int userSelf, int matrixId) {
        this.userSelf = userSelf;
        this.matrixId = matrixId;
    }

    private BinderViewCallBack viewCallBack;

    public QaListAdapter(List<QuestionResp.QuestionData> questionDataList, Context context, BinderViewCallBack viewCallBack) {
        this.questionDataList = questionDataList;
        this.context = context;
        this.viewCallBack = viewCallBack;
    }

    public void setOnItemLikeListener(OnItemLikeListener onItemLikeListener) {
        this.onItemLikeListener = onItemLikeListener;
    }

    @NonNull
    @Override
    public QaListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the adapter's context rather than the parent's.
        return new QaListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_matrix_qa_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QaListViewHolder holder, int position) {

        QuestionResp.QuestionData questionData = questionDataList.get(position);
        // Runs on every bind and reports the question's qa_id.
        Track.showItem(questionData.getQa_id());
        GlideUtils.loadCircleImage(context, questionData.getMatrix_logo(), holder.matrix_logo);
        GlideUtils.loadCornerImage(context, questionData.getQa_img(), holder.image_thumbnail);
        holder.text_from.setText(questionData.getMatrix_name());
        holder.text_question.setText(questionData.getQuestion());
        holder.tv_time.setText(questionData.getCreate_time());
        // Only the forward count is shown here, not a sum with a share count.
        holder.text_share.setText(String.valueOf(questionData.getForward_num()));
        holder.text_msg.setText(String.valueOf(questionData.getComment_num()));
        // The three-character prefix is coloured red by the span covering 0 to 3. The
        // answer-button label switches between two texts depending on whether an answer already
        // exists.
        if (!TextUtils.isEmpty(questionData.getAnswer())) {
            SpannableString spanString = new SpannableString("【答】" + questionData.getAnswer());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            spanString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_answer.setText(spanString);
            holder.tv_answer.setVisibility(View.VISIBLE);
            holder.text_answer.setText("修改回答");
        } else {
            holder.tv_answer.setVisibility(View.GONE);
            holder.text_answer.setText("回答");
        }

        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }

        // Sets the heart icon from is_like and writes the like count; see setDrawableLeft.
        setDrawableLeft(holder.text_like, questionData.getIs_like(), questionData.getLike_num());

        // Passes the position and the like view itself so the listener can update the view in
        // place, for example by calling setDrawableLeft.
        holder.text_like.setOnClickListener(view -> {
            if (onItemLikeListener != null) {
                onItemLikeListener.lickLstener(position, holder.text_like);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(questionData.getUrl())) {
                JumpUtils.Jump2QaH5(context, questionData.getQuestion(), questionData.getUrl(), questionData.getQa_img());
            }
        });
        // Unlike the item binder, this passes the fixed type 11 and uses qa_id as the content id.
        holder.image_more.setOnClickListener(v -> DialogUtils.getInstance()
                .showDialog(context, questionData.getMatrix_id(),
                        ServerConfig.getUserId(context), 11, questionData.getQa_id(), userSelf, questionData.getStatus(),
                        viewCallBack.getState(questionData.getMatrix_id()), new ViewMsgCallBack() {
                    @Override
                    public void onRefresh() {
                        // Sends 1 when the matrix's current state is 0 and 0 for any other value.
                        viewCallBack.onRefreshView(viewCallBack.getState(questionData.getMatrix_id()) == 0 ? 1 : 0);
                    }
                }));

        if (userSelf == 1 && matrixId == questionData.getMatrix_id()) {
            holder.frame_answer.setVisibility(View.VISIBLE);
        } else {
            holder.frame_answer.setVisibility(View.GONE);
        }

        // Does not start a screen here; the answer tap is forwarded to the listener with the row
        // position.
        holder.frame_answer.setOnClickListener(v -> {
                if (onItemLikeListener != null) {
                    onItemLikeListener.answerQa(position);
                }
        });

        holder.matrix_logo.setOnClickListener(v -> {
            Intent intent = new Intent(context, PersonalMatrixActivity.class);
            intent.putExtra("matrix_id", questionData.getMatrix_id());
            context.startActivity(intent);
        });

        // The badge needs identify == 1 and a non-empty icon URL; otherwise it is hidden so a
        // recycled row drops the earlier badge.
        if (questionData.getIdentify() == 1 && !TextUtils.isEmpty(questionData.getType_icon())) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), questionData.getType_icon(), holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        } else {
            holder.image_identify.setVisibility(View.GONE);
        }

        // Status 1 shows an orange label without the caveat icon, status 3 a red label with it,
        // and any other status hides both; all branches set both views because rows are recycled.
        if (questionData.getStatus() == 1) {
            holder.content_state.setText("待审核");
            holder.content_state.setTextColor(Color.parseColor("#FFB24F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.GONE);
        } else if (questionData.getStatus() == 3) {
            holder.content_state.setText("审核退回");
            holder.content_state.setTextColor(Color.parseColor("#FF4F4F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.VISIBLE);
        } else {
            holder.content_state.setVisibility(View.GONE);
            holder.image_caveat.setVisibility(View.GONE);
        }

        // A tap opens the note dialog only for status 3; for other statuses it does nothing.
        holder.content_state.setOnClickListener(v -> {
            if (questionData.getStatus() == 3) {
                new ContentStateDialog().showDialog(questionData.getNote(), holder.itemView.getContext());
            }
        });

    }

    @Override
    public int getItemCount() {
        return questionDataList.size();
    }


    /**
     * Only looks up views and applies the theme colour; the listeners are attached in
     * onBindViewHolder instead, since they capture each bound item.
     */
    class QaListViewHolder extends RecyclerView.ViewHolder {

        private ImageView matrix_logo;
        private ImageView image_identify;
        private ImageView image_thumbnail;
        private ImageView image_more;
        private TextView text_from;
        private TextView text_question;
        private TextView tv_time;
        private TextView text_share;
        private TextView text_msg;
        private TextView text_like;
        private TextView tv_answer;
        private LinearLayout linearStatistics;
        private FrameLayout frame_answer;
        private TextView text_answer;
        //稿件状态
        private TextView content_state;
        private ImageView image_caveat;

        public QaListViewHolder(View itemView) {
            super(itemView);
            matrix_logo = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            image_thumbnail = itemView.findViewById(R.id.image_thumbnail);
            image_more = itemView.findViewById(R.id.image_more);
            text_from = itemView.findViewById(R.id.text_from);
            text_question = itemView.findViewById(R.id.text_question);
            tv_time = itemView.findViewById(R.id.start_time);
            text_share = itemView.findViewById(R.id.text_share);
            text_msg = itemView.findViewById(R.id.text_msg);
            text_like = itemView.findViewById(R.id.text_collection);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            linearStatistics = itemView.findViewById(R.id.linear_statistics);
            frame_answer = itemView.findViewById(R.id.frame_answer);
            text_answer = itemView.findViewById(R.id.text_answer);
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);
        }
    }


    /**
     * An isLike of 0 selects the outline heart, and any other value selects the liked heart,
     * placed left of the text with 4dp padding converted through UITools. For example, isLike 1
     * and number 7 show the liked heart and "7". It is public so callers can redraw a like view
     * after a change.
     */
    public void setDrawableLeft(TextView textView, int isLike, int number) {
        textView.setCompoundDrawablesWithIntrinsicBounds(isLike == 0 ? context.getResources().getDrawable(R.mipmap.matrix_media_iv_heart)
                : context.getResources().getDrawable(R.mipmap.ic_matrix_iv_heart_like), null, null, null);
        textView.setCompoundDrawablePadding(UITools.dip2px(context, 4));
        textView.setText(String.valueOf(number));
    }

    /**
     * Receives the taps the adapter does not handle itself: lickLstener gets the row position and
     * the like view, and answerQa gets the row position.
     */
    public interface OnItemLikeListener {

        void lickLstener(int position, TextView textView);

        void answerQa(int position);
    }

}
