/*
 * Fills a row inflated from matrix_item_class_video from a Matrixlist item. The row has a
 * center-cropped cover, a circular logo, an optional badge, the title, source and time, counters
 * and a review-state label. The VideoViewHolder constructor finds the views and attaches every
 * click listener once. onBindViewHolder writes the current item into the holder's matrixlist
 * field, and those listeners read that field when tapped, so a recycled holder acts on the item
 * bound last. viewCallBack and userSelf are shared by all rows and go to the options dialog. A tap
 * on the row body passes the item to JumpUtils.Jump2Details.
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

public class ClassVideoBinder extends ItemViewBinder<Matrixlist, ClassVideoBinder.VideoViewHolder> {


    /**
     * This shared callback reports each matrix's state to the options dialog and receives the
     * refresh raised through that dialog.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * The value is only forwarded to DialogUtils.showDialog; nothing in this binder reads it
     * otherwise.
     */
    private int userSelf;


    public ClassVideoBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }


    @NonNull
    @Override
    protected VideoViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing false leaves attaching the row to RecyclerView while still applying the parent's
        // layout params.
        return new VideoViewHolder(layoutInflater.inflate(R.layout.matrix_item_class_video, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoViewHolder holder, @NonNull Matrixlist matrixlist) {
        // This is called on every bind, so the same plate_id is reported again whenever the row is
        // rebound.
        Track.showItem(matrixlist.plate_id);
        // This must be assigned before any tap, because the click listeners set up in the holder
        // constructor read it.
        holder.matrixlist = matrixlist;

        // The cover comes from thumbnail, falling back to the item's url when thumbnail is null or
        // empty. This view's visibility is never changed, so a cover load is always attempted.
        if (!TextUtils.isEmpty(matrixlist.thumbnail)) {
            GlideUtils.loadCenCrop(holder.itemView.getContext(), matrixlist.thumbnail, holder.image_video);
        } else {
            GlideUtils.loadCenCrop(holder.itemView.getContext(), matrixlist.url, holder.image_video);
        }

        GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.matrix_logo, holder.iv_icon);
        // The badge is shown only for identify == 1 with a non-empty typeIcon. The else branch
        // hides a badge left by a previously bound item.
        if (matrixlist.identify == 1 && !TextUtils.isEmpty(matrixlist.typeIcon)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), matrixlist.typeIcon, holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        } else {
            holder.image_identify.setVisibility(View.GONE);
        }

        holder.start_time.setText(matrixlist.create_time);
        holder.text_from.setText(matrixlist.matrix_name);
        holder.tv_title.setText(matrixlist.title);
        holder.text_msg.setText(String.valueOf(matrixlist.comment_num));
        // The share counter sums share_num and forward_num. For example, 5 and 1 display "6".
        holder.text_share.setText(String.valueOf(matrixlist.share_num + matrixlist.forward_num));
        holder.text_collection.setText(String.valueOf(matrixlist.like_num));
        // The counter row follows static ServerConfig.showStatistics, and the flag is re-read on
        // each bind.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }

        // Status 1 shows the pending-review label, status 3 shows the review-returned label plus
        // the warning icon, and other values hide both. Both views are set in every branch because
        // holders are reused.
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


    class VideoViewHolder extends RecyclerView.ViewHolder {

        /**
         * This runs once per holder, so the lookups and listeners below are not redone on each
         * bind.
         */
        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            image_video = itemView.findViewById(R.id.image_video);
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
            // IllegalArgumentException if the string is not a recognized color.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            image_more.setOnClickListener(view -> {

                // Passes the item's matrix_id, type, plate_id and status, the current user id,
                // userSelf, and the callback's state for this matrix.
                DialogUtils.getInstance().showDialog(itemView.getContext(), matrixlist.matrix_id, ServerConfig.getUserId(itemView.getContext()),
                        matrixlist.type, matrixlist.plate_id, userSelf, matrixlist.status, viewCallBack.getState(matrixlist.matrix_id), new ViewMsgCallBack() {
                            @Override
                            public void onRefresh() {
                                // Sends the opposite of the current state: 0 is sent as 1, and any
                                // other value is sent as 0.
                                viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                            }

                        });

            });

            // Opens PersonalMatrixActivity with the item's matrix_id under the "matrix_id" extra.
            iv_icon.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });

            itemView.setOnClickListener(view -> {


                // The whole bound item goes to JumpUtils.Jump2Details.
                JumpUtils.Jump2Details(itemView.getContext(), matrixlist);
            });

            content_state.setOnClickListener(view -> {
                // Only a status 3 label opens ContentStateDialog with the item's note. A visible
                // status 1 label ignores taps.
                if (matrixlist.status == 3) {
                    ContentStateDialog contentStateDialog = new ContentStateDialog();
                    contentStateDialog.showDialog(matrixlist.note, itemView.getContext());
                }
            });

        }

        private ImageView image_video;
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
         * Assigned in onBindViewHolder, and null before the first bind.
         */
        private Matrixlist matrixlist;
        private LinearLayout linearStatistics;
        private TextView content_state;
        private ImageView image_caveat;
    }
}
