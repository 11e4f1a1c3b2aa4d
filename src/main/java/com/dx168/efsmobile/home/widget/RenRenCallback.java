/*
 * Drives a stacked-card RecyclerView through ItemTouchHelper. Cards can be swiped in any of the
 * four directions but not dragged to reorder, and a finished swipe moves that card's item to the
 * front of the shared data list before the adapter is refreshed. While a swipe is active, the
 * third child view is hidden and a copy of it is shown in an overlay layer inside the host
 * activity, filled from the child's view tags and kept at the child's on-screen position on each
 * draw. Each draw also turns the swipe distance into a 0 to 1 progress and uses it to scale, fade
 * and shift the cards under the top one. setDatas must supply the list before the first swipe.
 */
package com.dx168.efsmobile.home.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.utils.CardConfig;

import java.util.List;

public class RenRenCallback extends ItemTouchHelper.SimpleCallback {
    private static final String TAG = "RenRenCallback";
    private ViewGroup moveViewGroup;
    private LinearLayout moveLinearLayout;
    private View item;
    private TextView tvPrecent;
    private ImageView iv;
    private TextView tvName;
    private String url = "";
    /**
     * Screen x and y of mChild, reused as the overlay card's left and top margins; stays null
     * until a selection finds a third child.
     */
    private int[] position;
    /**
     * Child at index 2 of the RecyclerView, hidden while its copy is shown in the overlay and made
     * visible again when the gesture goes idle.
     */
    private View mChild;
    //滑动之后需要刷新适配器数据
    protected RecyclerView.Adapter mAdapter;
    //数据集合
    protected List mDatas;
    private List mTempDatas;
    //RecyclerView
    protected RecyclerView mRv;
    private Activity context;

    /**
     * dragDirs and swipeDirs go straight to SimpleCallback; the activity is kept so the overlay
     * root can be looked up and the card layout inflated.
     */
    public RenRenCallback(int dragDirs, int swipeDirs, RecyclerView rv, RecyclerView.Adapter adapter, Activity aContext) {
        super(dragDirs, swipeDirs);
        this.mRv = rv;
        this.mAdapter = adapter;
        this.mTempDatas = mDatas;
        this.context = aContext;
    }

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, Activity aContext) {
        // Passing 0 disables dragging, and all four swipe directions are enabled.
        this(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, rv, adapter, aContext);
    }


    /**
     * 计算滑动进度所用的基准距离，为RecyclerView宽度的一半
     */
    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        // With a RecyclerView 1000 px wide this returns 500, so in onChildDraw a swipe of dX 300
        // and dY 400 (distance 500) already gives the full progress of 1.
        return mRv.getWidth() * 0.5f;
    }

    /**
     * 不支持拖动交换位置
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * 滑动之后将该卡片的数据移到首位
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The layout position indexes mDatas directly, so the list order must match the adapter
        // order; for example, [A,B,C,D] with D swiped at position 3 becomes [D,A,B,C].
        Object swipedBean = mDatas.remove(viewHolder.getLayoutPosition());
        mDatas.add(0, swipedBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, such as a swipe starting, builds the overlay; the idle state tears
        // it down.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //移动的时候复制第三个子卡片到浮层中显示，并隐藏原卡片
            //加载移动图片的根部局
            moveViewGroup = (ViewGroup)context.findViewById(R.id.move_root_layout);
            moveLinearLayout  = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            moveLinearLayout.setLayoutParams(lp);
           // The card is inflated with no parent; adding it to the LinearLayout gives it
           // LinearLayout.LayoutParams, which the casts in this method and in onChildDraw rely on.
           item = context.getLayoutInflater().inflate(R.layout.item_swipe_card, null);
            moveLinearLayout.removeAllViews();
            moveLinearLayout.addView(item);

            moveViewGroup.addView(moveLinearLayout);

            tvPrecent = (TextView) item.findViewById(R.id.tvPrecent);
            iv = (ImageView) item.findViewById(R.id.iv);
            tvName = (TextView) item.findViewById(R.id.tvName);

        // Index 2 is the third attached child. With fewer children nothing is hidden or copied,
        // and the overlay card keeps its inflated content and position.
        mChild = mRv.getChildAt(2);
        if(mChild != null) mChild.setVisibility(View.GONE);
        if (mChild == null) {
            Log.e("zxc", "child == null");
        } else {
			position = new int[2];

            mChild.getLocationOnScreen(position);
            TextView tag =(TextView)mChild.findViewById(R.id.tvName);
            ImageView img = (ImageView)mChild.findViewById(R.id.iv);
            TextView tagPrecent =(TextView)mChild.findViewById(R.id.tvPrecent);
            // The bound card carries its display values as view tags: the name text on tvName, the
            // percent text on tvPrecent, and the image URL on iv under the key R.id.iv.
            if(tag.getTag() == null)
            {
                Log.e("zxc", "tagImg  is null");
            }else
            {
                tvName.setText(tag.getTag().toString());
            }

            if(tagPrecent.getTag() == null)
            {
                Log.e("zxc", "tagPrecent  is null");
            }else
            {
                tvPrecent.setText(tagPrecent.getTag().toString());
            }

            if(img.getTag(R.id.iv) == null)
            {
                Log.e("zxc", "tagImg  is null");
            }else {
                try {
                    // If the image fails to load, swipe_default is shown; exceptions thrown while
                    // starting the request are only printed.
                    Glide.with(context).load(img.getTag(R.id.iv).toString()).error(R.drawable.swipe_default).into(iv);

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }


        // The screen position becomes the margins, and the size is copied from the child's
        // RecyclerView params, so the copy sits over the hidden card.
        if (mChild != null) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)item.getLayoutParams();
        layoutParams.leftMargin = position[0];
        layoutParams.topMargin = position[1];
        RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams)mChild.getLayoutParams();
        layoutParams .width  = layoutParams1.width ;
        layoutParams .height  = layoutParams1.height ;

        item.setLayoutParams(layoutParams);
        }
    } else {
        //结束的时候移除浮层，重新显示原卡片
        if (moveLinearLayout!= null && moveViewGroup != null) {
            moveLinearLayout.removeAllViews();
            moveViewGroup.removeView(moveLinearLayout);
        }
            if (mChild != null) mChild.setVisibility(View.VISIBLE);
    }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // The progress is the straight-line drag distance over the threshold, so diagonal swipes
        // count their full length.
        double swipValue = Math.sqrt(dX * dX + dY * dY);
        double fraction = swipValue / getThreshold(viewHolder);
        //最大为1
        if (fraction > 1) fraction = 1;

        int childCount = recyclerView.getChildCount();
        // The last child is drawn on top and is the card being swiped; its current width and its
        // params height size the overlay card.
        View top3 = recyclerView.getChildAt(childCount - 1);
        if(item != null && position != null)
        {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)item.getLayoutParams();
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams)top3.getLayoutParams();
            layoutParams .width  = top3.getWidth() ;
            layoutParams .height  = layoutParams1.height ;
            Log.d("RenRenCallback", "layoutParams.width:" + layoutParams .width);
            if(mChild != null)
            {
                // The location is re-read on every frame, so the overlay follows the hidden child
                // as the stack below it is transformed.
                mChild.getLocationOnScreen(position);
            }
            layoutParams.leftMargin=position[0];
            layoutParams.topMargin =position[1];
            item.setLayoutParams(layoutParams);
        }
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            // Level 0 is the top card, which is the last child; the level rises by one per card
            // going down the stack.
            int level = childCount - i - 1;

            if (level > 0) {//顶层以下的卡片随滑动进度放大
                // At progress 1 each card reaches the scale of the card above it; for example,
                // level 2 grows from 1 - 2*SCALE_GAP to 1 - SCALE_GAP.
                child.setScaleX((float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * fraction));

                child.setAlpha(0.5F);
                if (level < 2) {//紧挨顶层的卡片还要纵向缩放并上移
                    child.setScaleY((float) (1 - CardConfig.SCALE_GAP * level + CardConfig.SCALE_GAP * fraction));
                    // The level-1 card starts TRANS_Y_GAP lower and reaches 0 at progress 1, the
                    // top card's offset.
                    child.setTranslationY((float) (CardConfig.TRANS_Y_GAP * level - CardConfig.TRANS_Y_GAP * fraction));
                    child.setAlpha(0.75F);
                }
            } else { //最顶层
                child.setAlpha(1F);
                if(item != null)
                {
                }
            }
        }
    }
    public List getDatas() {
        return mDatas;
    }

    /**
     * Pass the same list the adapter renders, because onSwiped reorders it in place and then
     * notifies the adapter.
     */
    public void setDatas(List datas) {
        mDatas = datas;
    }

}
