/*
 * Binds Matrixlist items to rows of the item_matrix_qa_list layout in a MultiType list.
 * onBindViewHolder fills the row's views from the item and stores the item on the holder. The
 * click listeners are set once in the holder's constructor and read that stored item, so a
 * recycled row acts on the item it currently shows. The userSelf flag and matrixId given to the
 * constructor decide whether the answer button appears. The BinderViewCallBack supplies a
 * per-matrix state to the more-options dialog and receives the flipped state when that dialog asks
 * for a refresh.
 */
package com.ixnevex.matrixnum.binder;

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
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.activity.ReplyQuestionActivity;
import com.ixnevex.matrixnum.ui.dialog.ContentStateDialog;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.tenma.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

public class QaListBinder extends ItemViewBinder<Matrixlist, QaListBinder.QaViewHolder> {

    /**
     * Supplies the per-matrix state passed to the more-options dialog and receives the new state
     * when the dialog triggers a refresh.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * Compared with 1, together with matrixId, to decide whether a row shows the answer button; it
     * is also passed on to the more-options dialog.
     */
    private int userSelf;
    private int matrixId;

    public QaListBinder(BinderViewCallBack viewCallBack, int userSelf, int matrixId) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
        this.matrixId = matrixId;
    }

    @NonNull
    @Override
    protected QaViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new QaViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matrix_qa_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull QaViewHolder holder, @NonNull Matrixlist matrixlist) {
        // Runs on every bind, so a row that scrolls out and back into view reports its plate_id
        // again.
        Track.showItem(matrixlist.plate_id);
        // Must be stored here because the constructor's listeners read this field, not the item
        // that was current when they were created.
        holder.matrixlist = matrixlist;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.matrix_logo,
                holder.matrix_logo);
        GlideUtils.loadCornerImage(holder.itemView.getContext(), matrixlist.thumbnail,
                holder.image_thumbnail);
        // The badge needs both identify == 1 and a non-empty icon URL; otherwise it is hidden so a
        // recycled row does not keep the previous item's badge.
        if (matrixlist.identify == 1
                && !TextUtils.isEmpty(matrixlist.typeIcon)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.typeIcon, holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        } else {
            holder.image_identify.setVisibility(View.GONE);
        }
        holder.text_from.setText(matrixlist.matrix_name);
        holder.text_question.setText(matrixlist.title);
        holder.tv_time.setText(matrixlist.create_time);
        // Shows the sum of both counts, e.g. share_num 2 and forward_num 3 display "5";
        // String.valueOf is required because setText(int) would treat the number as a string
        // resource id.
        holder.text_share.setText(String.valueOf((matrixlist.share_num + matrixlist.forward_num)));
        holder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        holder.text_like.setText(String.valueOf(matrixlist.like_num));
        if (!TextUtils.isEmpty(matrixlist.answer)) {
            // The three-character prefix is what the span below colours; for answer "ok" the text
            // is "【答】ok" and only characters 0 to 2 turn red.
            SpannableString spanString = new SpannableString("【答】" + matrixlist.answer);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF0000"));
            spanString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_answer.setText(spanString);
            holder.tv_answer.setVisibility(View.VISIBLE);
        } else {
            holder.tv_answer.setVisibility(View.GONE);
        }
        // The answer button shows only when userSelf is 1 and the item belongs to the matrix given
        // to the constructor.
        if (userSelf == 1 && matrixId == matrixlist.matrix_id) {
            holder.frame_answer.setVisibility(View.VISIBLE);
        } else {
            holder.frame_answer.setVisibility(View.GONE);
        }

        // Reads a static flag on ServerConfig at bind time, so a change shows only on rows bound
        // afterwards.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }

        // Each branch sets both the label and the caveat icon, because a recycled row may still
        // carry the previous item's state: status 1 shows an orange label with no icon, status 3 a
        // red label with the icon, and any other status hides both.
        if (matrixlist.status == 1) {
            holder.content_state.setText("待审核");
            holder.content_state.setTextColor(Color.parseColor("#FFB24F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.GONE);
        } else if (matrixlist.status == 3) {
            holder.content_state.setText("审核退回");
            holder.content_state.setTextColor(Color.parseColor("#FF4F4F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.VISIBLE);
        } else {
            holder.content_state.setVisibility(View.GONE);
            holder.image_caveat.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once and attaches listeners that all work through the matrixlist
     * field set in onBindViewHolder.
     */
    class QaViewHolder extends RecyclerView.ViewHolder {

        private Matrixlist matrixlist;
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

        public QaViewHolder(View itemView) {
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
            // The theme colour is read and parsed once per holder, so rows created before a theme
            // change keep the old colour.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);
            // A tap opens the detail screen only when the item has a non-empty url; otherwise it
            // does nothing.
            itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(matrixlist.url)) {
                    JumpUtils.Jump2Details(itemView.getContext(), matrixlist);
                }
            });

            // Opens the shared options dialog with the item's ids, type, status and the callback's
            // current state for its matrix.
            image_more.setOnClickListener(v -> DialogUtils.getInstance()
                    .showDialog(itemView.getContext(), matrixlist.matrix_id,
                            ServerConfig.getUserId(itemView.getContext()), matrixlist.type, matrixlist.plate_id, userSelf, matrixlist.status,
                            viewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                        @Override
                        public void onRefresh() {
                            // Flips the state for this matrix: a current state of 0 sends 1, and
                            // any other value sends 0.
                            viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                        }
                    }));

            matrix_logo.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            // Passes plate_id as "qa_id", along with the question, the existing answer and the
            // thumbnail, so the reply screen can show what is being answered.
            frame_answer.setOnClickListener(v -> {
                    Intent intent = new Intent(itemView.getContext(), ReplyQuestionActivity.class);
                    intent.putExtra("qa_id", matrixlist.plate_id);
                    intent.putExtra("question", matrixlist.title);
                    intent.putExtra("answer", matrixlist.answer);
                    intent.putExtra("thumbnail", matrixlist.thumbnail);
                    itemView.getContext().startActivity(intent);
            });

            // The label is also visible for status 1, but only status 3 opens a dialog showing the
            // item's note.
            content_state.setOnClickListener(v -> {
                if (matrixlist.status == 3) {
                  new ContentStateDialog().showDialog(matrixlist.note, itemView.getContext());
                }
            });
        }
    }
}
