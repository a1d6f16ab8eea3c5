/*
 * Renders a Matrixlist item into a row inflated from matrix_item_class_right. The row shows a
 * circular logo, an optional picture, the title, source name and time, counters and a review-state
 * label. RightViewHolder finds its views and wires all click listeners once in its constructor.
 * onBindViewHolder fills the views and records the item in the holder's matrixlist field. The
 * listeners read that field at click time, so recycling a holder redirects its clicks to the newly
 * bound item. The binderViewCallBack and userSelf fields are shared by every row and forwarded to
 * the options dialog, and a tap on the row body passes the item to JumpUtils.Jump2Details.
 */
package com.ixnevex.matrixnum.binder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.ViewMsgCallBack;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.dialog.ContentStateDialog;
import com.ixnevex.matrixnum.utils.DialogUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.tenma.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

public class ClassRightBinder extends ItemViewBinder<Matrixlist, ClassRightBinder.RightViewHolder> {


    /**
     * This shared callback is asked for a matrix's state when the options dialog opens. It is also
     * told to refresh through the dialog's ViewMsgCallBack.
     */
    private BinderViewCallBack binderViewCallBack;
    /**
     * The initializer is always overwritten by the constructor. The value is used only as an
     * argument to DialogUtils.showDialog.
     */
    private int userSelf = 0;

    public ClassRightBinder(BinderViewCallBack binderViewCallBack, int userSelf) {
        this.binderViewCallBack = binderViewCallBack;
        this.userSelf = userSelf;

    }

    @NonNull
    @Override
    protected RightViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing false keeps the inflater from attaching the row while still using the parent's
        // layout params, because RecyclerView adds the row itself.
        return new RightViewHolder(layoutInflater.inflate(R.layout.matrix_item_class_right, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RightViewHolder holder, @NonNull Matrixlist matrixlist) {
        // This is reported on every bind, including when the same item is rebound after scrolling.
        Track.showItem(matrixlist.plate_id);
        // This has to be stored here, because the click listeners were created before any item
        // existed and read this field when tapped.
        holder.matrixlist = matrixlist;
        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.matrix_logo, holder.iv_icon);

        // The picture is shown only when thumbnail is non-empty; otherwise it is hidden rather
        // than loaded. The else branch also clears visibility left over from a previous item on
        // this recycled holder.
        if (!TextUtils.isEmpty(matrixlist.thumbnail)) {
            GlideUtils.nornalImage(holder.itemView.getContext(), matrixlist.thumbnail, holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }

        // The badge appears only for identify == 1 with a non-empty typeIcon. The else branch
        // resets a badge left from an earlier item.
        if (matrixlist.identify == 1 && !TextUtils.isEmpty(matrixlist.typeIcon)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.typeIcon, holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        } else {
            holder.image_identify.setVisibility(View.GONE);
        }

        holder.start_time.setText(matrixlist.create_time);
        holder.tv_title.setText(matrixlist.title);
        holder.text_from.setText(matrixlist.matrix_name);
        holder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // Shares and forwards are added into one number. For example, share_num 0 and forward_num
        // 3 show "3".
        holder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        holder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // This is a static switch in ServerConfig, checked on each bind, that shows or hides the
        // whole counter row.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }

        // Status 1 gives the pending-review label without the warning icon, and status 3 gives the
        // review-returned label with it. Any other status hides both. Each branch sets both views
        // so recycled rows stay consistent.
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
     * 布局树
     */

    class RightViewHolder extends RecyclerView.ViewHolder {

        /**
         * This runs once per holder, so the view lookups and listeners below are not repeated on
         * each bind.
         */
        public RightViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            image_more = itemView.findViewById(R.id.image_more);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            start_time = itemView.findViewById(R.id.start_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            text_msg = itemView.findViewById(R.id.text_msg);
            text_share = itemView.findViewById(R.id.text_share);
            text_collection = itemView.findViewById(R.id.text_collection);
            text_from = itemView.findViewById(R.id.text_from);
            linearStatistics = itemView.findViewById(R.id.linear_statistics);
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);

            // The theme color string comes from TMSharedPUtil. Color.parseColor throws
            // IllegalArgumentException if it is not a recognized color.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            image_more.setOnClickListener(view -> {

                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type, matrixlist.plate_id, userSelf, matrixlist.status, binderViewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // Inverts the current state for this matrix: a state of 0 is sent
                                // as 1, and any non-zero state is sent as 0.
                                binderViewCallBack.onRefreshView(binderViewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                            }

                        });
            });

            // Opens PersonalMatrixActivity with the bound item's matrix_id in the "matrix_id"
            // extra.
            iv_icon.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
            itemView.setOnClickListener(view -> {

                // The row body passes the whole bound item to JumpUtils.Jump2Details.
                JumpUtils.Jump2Details(itemView.getContext(), matrixlist);
            });

            content_state.setOnClickListener(view -> {
                // Only a status 3 label opens ContentStateDialog with the item's note. A status 1
                // label ignores taps.
                if (matrixlist.status == 3) {
                    ContentStateDialog contentStateDialog = new ContentStateDialog();
                    contentStateDialog.showDialog(matrixlist.note, itemView.getContext());
                }
            });

        }

        private ImageView image;
        private ImageView image_more;
        private ImageView iv_icon;
        private ImageView image_identify;
        private TextView start_time;
        private TextView tv_title;
        private TextView text_msg;
        private TextView text_share;
        private TextView text_collection;
        private TextView text_from;
        /**
         * Set on each bind, and null until the first bind.
         */
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;
        private TextView content_state;
        private ImageView image_caveat;
    }
}
