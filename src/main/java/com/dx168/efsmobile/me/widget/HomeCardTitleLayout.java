/*
 * Inflates a fixed title-row layout into this frame and fills its left icon, main text, right icon
 * and right text from XML attributes. Each constructor runs the same three steps in order: inflate
 * the layout, inject the view fields with ButterKnife, then read the attributes. That order
 * matters because initAttrs writes straight into the injected views. After construction, callers
 * can change the main text, set the container height, or register a callback for taps on the
 * right-hand container.
 */
package com.dx168.efsmobile.me.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.DensityUtil;
import com.dx168.efsmobile.R;

public class HomeCardTitleLayout extends FrameLayout {

    /**
     * Each injected field is bound by ButterKnife.inject in the constructors and is null before
     * that call.
     */
    @InjectView(R.id.iv_icon)
    ImageView ivContentIcon;
    @InjectView(R.id.iv_go)
    ImageView ivRightIcon;
    @InjectView(R.id.tv_text)
    TextView tvText;
    @InjectView(R.id.tv_right)
    TextView tvRightText;
    @InjectView(R.id.ll_container)
    RelativeLayout llContainer;//布局
    @InjectView(R.id.ll_right_container)
    LinearLayout llRightContainer;
    /**
     * This field is read at the moment the right container is clicked, so the listener set most
     * recently is the one called.
     */
    private OnRightClickListener mRightClickListener;

    public HomeCardTitleLayout(Context context) {
        this(context, null);
    }

    public HomeCardTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCardTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot set to true, the inflated layout becomes a child of this frame, so
        // ButterKnife.inject(this) below can find its ids.
        LayoutInflater.from(context).inflate(R.layout.home_card_title_layout, this, true);
        ButterKnife.inject(this);
        initAttrs(context, attrs);
    }

    /**
     * This constructor can only be used on API 21 and above, where FrameLayout has the
     * four-argument constructor it calls.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeCardTitleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.home_card_title_layout, this, true);
        ButterKnife.inject(this);
        initAttrs(context, attrs);
    }

    public void setContentText(String text) {
        if (tvText != null) {
            tvText.setText(text);
        }
    }

    /**
     * Each attribute is first collected into a local that holds a default, and then all of them
     * are applied at once. An absent attribute therefore still sets its view: an icon id of 0
     * leaves the image view empty, the text is empty, the size falls back to 16 dp in pixels and
     * the color falls back to black.
     */
    private void initAttrs(Context context, AttributeSet attrs) {//init属性
        int iconId = 0;
        int rightIconId = 0;
        boolean hideRightContainer = false;
        CharSequence charSequence = "";//初始化tvContentText文本
        CharSequence rightText = "";//初始化tvRightText文本
        ColorStateList colorStateList = null;//初始化tvText颜色
        int defaultSize = (int) DensityUtil.dp2px(getResources(), 16);
        int textSize = defaultSize;//init文本尺寸
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeCardTitle);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                // Looping to getIndexCount visits only the attributes actually set in XML; an
                // index past 6 falls to default and is ignored.
                int attr = a.getIndex(i);
                // 下标对应 R.styleable.HomeCardTitle 中属性的位置
                switch (attr) {
                    case 0:
                        charSequence = a.getText(attr);
                        break;
                    case 1:
                        rightIconId = a.getResourceId(attr, 0);
                        break;
                    case 2:
                        rightText = a.getText(attr);
                        break;
                    case 3:
                        colorStateList = a.getColorStateList(attr);
                        break;
                    case 4:
                        // getDimensionPixelSize converts dp or sp values to whole pixels, which is
                        // why the size is applied later with COMPLEX_UNIT_PX rather than as sp.
                        textSize = a.getDimensionPixelSize(attr, defaultSize);
                        break;
                    case 5:
                        iconId = a.getResourceId(attr, 0);
                        break;
                    case 6:
                        hideRightContainer = a.getBoolean(attr, false);
                        break;
                    default:
                        break;
                }
            }
        }
        ivContentIcon.setImageResource(iconId);//初始化图标
        tvText.setText(charSequence.toString());//初始化文字
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//初始化文字size，和普通文字size定义获取方式不同
        // With no color attribute, a single-color list of black is used for all states.
        tvText.setTextColor(colorStateList != null ? colorStateList : ColorStateList.valueOf(Color.BLACK));//获取文字颜色
        ivRightIcon.setImageResource(rightIconId);//初始化右边图标
        tvRightText.setText(rightText);
        if (mRightClickListener != null) {
            llRightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightClickListener.onClick();
                }
            });
        }
        // Hiding uses GONE, so the right container takes no space, and nothing in this class makes
        // it visible again.
        if (hideRightContainer) {
            llRightContainer.setVisibility(View.GONE);
        }
    }

    /**
     * height is taken in dp and converted with DensityUtil; the new value is written into the
     * container's existing layout params object.
     */
    public void setHeight(Context context, int height) {
        ViewGroup.LayoutParams lp = llContainer.getLayoutParams();
        lp.height = (int) DensityUtil.dp2px(context.getResources(), height);
    }

    /**
     * The click handler is installed right away when the container is already injected, which it
     * is once any constructor has returned.
     */
    public void setOnRightClickListener(OnRightClickListener listener) {
        this.mRightClickListener = listener;
        if (llRightContainer != null) {
            llRightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRightClickListener.onClick();
                }
            });
        }
    }

    public interface OnRightClickListener {
        void onClick();
    }
}
