/*
 * Binds one feed entry to a row with a three-slot picture strip filled from a comma-separated
 * thumbnail string, plus the avatar, badge, name, time, title, counters and review status. The
 * strip is hidden when thumbnail is null or empty. Otherwise the first two slots receive the first
 * two split elements, and the third receives the third element only when there are exactly three.
 * onBindViewHolder stores the entry in the holder, the click listeners built in the constructor
 * read it on each click, and viewCallBack and userSelf are shared by all rows.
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

//三张图片或者没图
public class ClassImgTBinder extends ItemViewBinder<Matrixlist, ClassImgTBinder.ThreeImgViewHolder> {
    /**
     * Shared by every row; read for an account's state when the more-actions dialog opens and told
     * to refresh when it reports back.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * Only forwarded to the more-actions dialog.
     */
    private int userSelf = 0;
    public ClassImgTBinder(BinderViewCallBack viewCallBack, int userSelf){
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected ClassImgTBinder.ThreeImgViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row; parent only supplies
        // layout params.
        return new ClassImgTBinder.ThreeImgViewHolder(inflater.inflate(R.layout.matrix_item_three_img, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ClassImgTBinder.ThreeImgViewHolder holder, @NonNull Matrixlist item) {
        // Called on every bind, so the same entry is reported again each time it is rebound.
        Track.showItem(item.plate_id);
        // Must be set before any click, since the constructor's listeners read this field.
        holder.matrixlist = item;

        // TextUtils.isEmpty covers both null and the empty string, so either one hides the strip.
        if (TextUtils.isEmpty(item.thumbnail)) {
            holder.linear_image.setVisibility(View.GONE);
        } else {
            holder.linear_image.setVisibility(View.VISIBLE);
            // For "a.jpg,b.jpg" the array has length 2, so image1 and image2 get those URLs and
            // image3 takes the else branch. Reading images[1] requires at least two
            // comma-separated entries; a single entry throws ArrayIndexOutOfBoundsException.
            String[] images = item.thumbnail.split(",");
            GlideUtils.nornalImage(holder.itemView.getContext(), images[0], holder.image1);
            GlideUtils.nornalImage(holder.itemView.getContext(), images[1], holder.image2);
            if (images.length == 3) {
                GlideUtils.nornalImage(holder.itemView.getContext(), images[2], holder.image3);
            } else {
                // Any length other than three, including four or more, passes an empty string to
                // image3 instead of a split element, so entries beyond the third are never shown.
                GlideUtils.nornalImage(holder.itemView.getContext(), "", holder.image3);
            }
        }
        GlideUtils.loadCircleImage(holder.itemView.getContext(), item.matrix_logo, holder.iv_icon);
        // The badge needs both identify == 1 and a non-empty typeIcon. The else hides a badge a
        // recycled row may still carry.
        if (item.identify == 1 && !TextUtils.isEmpty(item.typeIcon)) {
            GlideUtils.loadCircleImage(holder.itemView.getContext(), item.typeIcon, holder.image_identify);
            holder.image_identify.setVisibility(View.VISIBLE);
        }else{
            holder.image_identify.setVisibility(View.GONE);
        }
        holder.start_time.setText(item.create_time);
        holder.text_from.setText(item.matrix_name);
        // The title view is never hidden here; an empty or null title just shows no text.
        holder.tv_title.setText(item.title);
        holder.text_msg.setText(String.valueOf(item.comment_num));
        // Shares and forwards share one counter; for example, 2 and 3 display as 5.
        holder.text_share.setText(String.valueOf(item.share_num +item.forward_num));
        holder.text_collection.setText(String.valueOf(item.like_num));
        // A global switch applied at bind time; rows already shown pick up a change only when
        // rebound.
        if (ServerConfig.showStatistics == 1) {
            holder.linearStatistics.setVisibility(View.VISIBLE);
        } else {
            holder.linearStatistics.setVisibility(View.GONE);
        }
        //状态：1 = 待审核，3 = 审核退回
        if (item.status == 1) {//待审核
            holder.content_state.setText("待审核");
            holder.content_state.setTextColor(Color.parseColor("#FFB24F"));
            holder.content_state.setVisibility(View.VISIBLE);
            holder.image_caveat.setVisibility(View.GONE);
        } else if (item.status == 3) {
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
     * A non-static inner class, so its listeners reach the binder's viewCallBack and userSelf.
     */
    class ThreeImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView image1, image2, image3;
        private ImageView iv_icon, image_identify, image_more;

        private TextView text_from;
        private TextView start_time;
        private TextView tv_title;

        private TextView text_msg;
        private TextView text_share;
        private TextView text_collection;

        private LinearLayout linear_image;

        private LinearLayout linearStatistics;
        /**
         * The entry last bound to this row; null until onBindViewHolder first runs.
         */
        private Matrixlist matrixlist;
        private TextView content_state;
        private ImageView image_caveat;

        public ThreeImgViewHolder(@NonNull View itemView) {
            super(itemView);
            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            image_more = itemView.findViewById(R.id.image_more);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            linear_image = itemView.findViewById(R.id.linear_image);

            start_time = itemView.findViewById(R.id.start_time);
            tv_title = itemView.findViewById(R.id.tv_title);

            text_msg = itemView.findViewById(R.id.text_msg);
            text_share = itemView.findViewById(R.id.text_share);
            text_collection = itemView.findViewById(R.id.text_collection);
            text_from = itemView.findViewById(R.id.text_from);
            // Applied once per created row, because the theme colour is the same for every entry.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            linearStatistics = itemView.findViewById(R.id.linear_statistics);
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);
            // The state is read when the dialog opens. onRefresh reads it again and reports the
            // inverse: 0 becomes 1 and any non-zero value becomes 0.
            image_more.setOnClickListener(v -> DialogUtils.getInstance().showDialog(itemView.getContext()
                    , matrixlist.matrix_id
                    , ServerConfig.getUserId(itemView.getContext())
                    , matrixlist.type
                    , matrixlist.plate_id
                    , userSelf, matrixlist.status,viewCallBack.getState(matrixlist.matrix_id),new ViewMsgCallBack() {
                @Override
                public void onRefresh() {
                    //用于更新取消或关注
                    viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                }
            }));
            // Opens PersonalMatrixActivity for the bound entry, passing its matrix_id.
            iv_icon.setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
            // A tap elsewhere on the row passes the whole bound entry to JumpUtils.Jump2Details.
            itemView.setOnClickListener(v ->
                JumpUtils.Jump2Details(itemView.getContext(),matrixlist)
            );
            // Clicks on the label do something only for status 3, which shows the entry's note in
            // a ContentStateDialog.
            content_state.setOnClickListener(v -> {
                if (matrixlist.status == 3) {
                    ContentStateDialog contentStateDialog = new ContentStateDialog();
                    contentStateDialog.showDialog(matrixlist.note, itemView.getContext());
                }
            });
        }
    }
}
