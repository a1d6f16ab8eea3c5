/*
 * Binds one feed entry to a gallery-style row showing up to three thumbnails taken from a
 * comma-separated thumbnail string, along with the avatar, badge, name, time, title, counters and
 * review status. The adapter creates an AtlasViewHolder per recycled row and calls
 * onBindViewHolder for each entry shown. Binding stores the entry in the holder, and the listeners
 * wired once in the holder's constructor read it back on each click. The follow-state callback and
 * userSelf both come from the constructor and are shared by all rows.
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

/**
 * 数字账号Binder , 图集样式（一张/二张/三张）
 */
public class ClassAtlasBinder extends ItemViewBinder<Matrixlist, ClassAtlasBinder.AtlasViewHolder> {
    /**
     * Shared by all rows; the more-actions dialog queries it for an account's state and notifies
     * it to refresh.
     */
    private BinderViewCallBack viewCallBack;
    /**
     * Forwarded as-is to the more-actions dialog.
     */
    private int userSelf;

    public ClassAtlasBinder(BinderViewCallBack viewCallBack, int userSelf) {
        this.viewCallBack = viewCallBack;
        this.userSelf = userSelf;
    }

    @NonNull
    @Override
    protected AtlasViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false since the RecyclerView adds the row itself; parent only lets the
        // layout params resolve.
        return new AtlasViewHolder(inflater.inflate(R.layout.item_matrix_atlas_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull AtlasViewHolder viewHolder, @NonNull Matrixlist item) {
        // Reported on every bind, including when an entry scrolls back into view.
        Track.showItem(item.plate_id);
        // The listeners in AtlasViewHolder read this field, so it must be set before the row can
        // be clicked.
        viewHolder.matrixlist = item;
        GlideUtils.loadCircleImage(viewHolder.itemView.getContext(),item.matrix_logo,viewHolder.iv_icon);
        // The badge is shown only when identify is 1 and typeIcon is non-empty. The else is
        // required because a recycled row may still show the last entry's badge.
        if (item.identify == 1 && !TextUtils.isEmpty(item.typeIcon)) {
            GlideUtils.loadCircleImage(viewHolder.itemView.getContext(), item.typeIcon, viewHolder.image_identify);
            viewHolder.image_identify.setVisibility(View.VISIBLE);
        }else{
            viewHolder.image_identify.setVisibility(View.GONE);
        }
        viewHolder.start_time.setText(item.create_time);
        viewHolder.text_from.setText(item.matrix_name);
        // The title view stays visible even when title is empty or null; it then just shows no
        // text.
        viewHolder.tv_title.setText(item.title);
        viewHolder.start_time.setText(item.create_time);

        viewHolder.text_msg.setText(String.valueOf(item.comment_num));
        // One counter for shares plus forwards; for example, 4 shares and 1 forward display as 5.
        viewHolder.text_share.setText(String.valueOf(item.share_num +item.forward_num));
        viewHolder.text_collection.setText(String.valueOf(item.like_num));
        // A global switch checked on each bind, so a change reaches a row only when that row is
        // rebound.
        if (ServerConfig.showStatistics==1){
            viewHolder.linearStatistics.setVisibility(View.VISIBLE);
        }else{
            viewHolder.linearStatistics.setVisibility(View.GONE);
        }
        // Only null hides the strip. An empty string splits into a single empty element and goes
        // through the one-image branch.
        if (item.thumbnail==null){
            viewHolder.linear_image.setVisibility(View.GONE);
        }else{
            viewHolder.linear_image.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," yields two elements and
            // takes the two-image branch.
            String[] images = item.thumbnail.split(",");
            if (images.length == 1) {
                GlideUtils.nornalImage(viewHolder.itemView.getContext(), images[0], viewHolder.image1);
                // INVISIBLE rather than GONE keeps the unused slots in their place in the layout
                // instead of collapsing them.
                viewHolder.image2.setVisibility(View.INVISIBLE);
                viewHolder.image3.setVisibility(View.INVISIBLE);
            } else if (images.length == 2) {
                GlideUtils.nornalImage(viewHolder.itemView.getContext(), images[0], viewHolder.image1);
                GlideUtils.nornalImage(viewHolder.itemView.getContext(), images[1], viewHolder.image2);
                // image2 and image3 are made visible again explicitly because a recycled row may
                // have hidden them for an earlier entry with fewer pictures.
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.INVISIBLE);
            } else if (images.length == 3) {
                GlideUtils.nornalImage(viewHolder.itemView.getContext(), images[0], viewHolder.image1);
                GlideUtils.nornalImage(viewHolder.itemView.getContext(), images[1], viewHolder.image2);
                GlideUtils.nornalImage(viewHolder.itemView.getContext(), images[2], viewHolder.image3);
                viewHolder.image2.setVisibility(View.VISIBLE);
                viewHolder.image3.setVisibility(View.VISIBLE);
            }
        }
        //状态：1 = 待审核，3 = 审核退回
        if (item.status == 1){//待审核
            viewHolder.content_state.setText("待审核");
            viewHolder.content_state.setTextColor(Color.parseColor("#FFB24F"));
            viewHolder.content_state.setVisibility(View.VISIBLE);
            viewHolder.image_caveat.setVisibility(View.GONE);
        }else if (item.status == 3){
            viewHolder.content_state.setText("审核退回");
            viewHolder.content_state.setTextColor(Color.parseColor("#FF4F4F"));
            viewHolder.content_state.setVisibility(View.VISIBLE);
            viewHolder.image_caveat.setVisibility(View.VISIBLE);
        }else{
            viewHolder.content_state.setVisibility(View.GONE);
            viewHolder.image_caveat.setVisibility(View.GONE);
        }
    }


    /**
     * An inner class, so its listeners reach the binder's viewCallBack and userSelf; it holds
     * views found once plus the entry last bound.
     */
    class AtlasViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private ImageView image_identify;
        private TextView text_from;
        private TextView start_time;
        private ImageView image_more;

        private TextView tv_title;

        private TextView text_share;
        private TextView text_msg;
        private TextView text_collection;

        private ImageView image1, image2, image3;
        private LinearLayout linear_image;
        private LinearLayout linearStatistics;
        /**
         * Null until the first bind; replaced each time this row is rebound to another entry.
         */
        private Matrixlist matrixlist;
        private TextView content_state;
        private ImageView image_caveat;


        public AtlasViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            image_identify = itemView.findViewById(R.id.image_identify);
            text_from = itemView.findViewById(R.id.text_from);
            start_time = itemView.findViewById(R.id.start_time);
            image_more = itemView.findViewById(R.id.image_more);
            tv_title = itemView.findViewById(R.id.tv_title);

            text_collection = itemView.findViewById(R.id.text_collection);//点赞
            text_msg = itemView.findViewById(R.id.text_msg);//评论
            text_share = itemView.findViewById(R.id.text_share);//转发

            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            linear_image = itemView.findViewById(R.id.linear_image);
            linearStatistics = itemView.findViewById(R.id.linear_statistics);
            // The theme colour is the same for every entry, so it is set once when the row is
            // created.
            text_from.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext())));
            content_state = itemView.findViewById(R.id.content_state);
            image_caveat = itemView.findViewById(R.id.image_caveat);
            // A tap anywhere else on the row hands the whole bound entry to
            // JumpUtils.Jump2Details.
            itemView.setOnClickListener(v -> {
                JumpUtils.Jump2Details(itemView.getContext(),matrixlist);
            });
            // The state passed in is read when the dialog opens. On refresh the callback gets the
            // inverse of the state read at that moment; for example, state 0 is reported as 1, and
            // state 2 is reported as 0.
            image_more.setOnClickListener(v ->
                    DialogUtils.getInstance().showDialog(itemView.getContext()
                            , matrixlist.matrix_id
                            , ServerConfig.getUserId(itemView.getContext())
                            , matrixlist.type
                            , matrixlist.plate_id
                            ,userSelf,matrixlist.status,viewCallBack.getState(matrixlist.matrix_id),new ViewMsgCallBack() {
                        @Override
                        public void onRefresh() {
                            viewCallBack.onRefreshView(viewCallBack.getState(matrixlist.matrix_id) == 0 ? 1 : 0);
                        }
                    })

            );
            // Starts PersonalMatrixActivity for the bound entry, with matrix_id as the only extra.
            iv_icon.setOnClickListener(v->{
                Intent intent = new Intent(itemView.getContext(), PersonalMatrixActivity.class);
                intent.putExtra("matrix_id", matrixlist.matrix_id);
                itemView.getContext().startActivity(intent);
            });
            // Only a status 3 entry reacts to this click, by showing its note in a
            // ContentStateDialog.
            content_state.setOnClickListener(v -> {
                if (matrixlist.status == 3) {
                    ContentStateDialog contentStateDialog = new ContentStateDialog();
                    contentStateDialog.showDialog(matrixlist.note, itemView.getContext());
                }
            });

        }
    }


}
