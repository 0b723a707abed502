package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The app's own action bar: a back view (id -2) and left views on the left, the title in the centre
 * layout, menus on the right and a divider at the bottom. Clicks on the back view, left views and
 * menus go to the OnMenuClickListener with their id; a long press on the back view goes to the
 * OnBackLongClickListener.
 */
public class HogeActionBar extends RelativeLayout {

	public static final int BACK_ID = -2;
	private static final int BAR_HEIGHT = 48, ICON_SIZE = 38, DIVIDER_ID = 3, LEFT_ID = 4, RIGHT_ID = 5;

	public interface OnMenuClickListener {
		void onMenuClick(int menuId, View v);
	}

	public interface OnBackLongClickListener {
		void onBackLongClick(int id, View view);
	}

	protected Map<String, String> module_data;
	protected boolean hide_actionBar;
	protected boolean belowActionBar = true;
	private OnMenuClickListener menuClickListener;
	private OnBackLongClickListener backLongClickListener;
	private final SparseArray<View> menus = new SparseArray<>();
	private final LinearLayout leftLayout, rightLayout;
	private final RelativeLayout centerLayout;
	private final TextView titleText;
	private View titleView;
	private final View divider;

	public HogeActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(BAR_HEIGHT)));
		leftLayout = new LinearLayout(context);
		leftLayout.setId(LEFT_ID);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(leftLayout, leftParams);

		rightLayout = new LinearLayout(context);
		rightLayout.setId(RIGHT_ID);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightLayout, rightParams);

		centerLayout = new RelativeLayout(context);
		// between the left views and the menus, so a title never runs under them
		LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		centerParams.addRule(RIGHT_OF, LEFT_ID);
		centerParams.addRule(LEFT_OF, RIGHT_ID);
		addView(centerLayout, centerParams);

		titleText = new TextView(context);
		titleText.setTextSize(18);
		titleText.setTextColor(Color.BLACK);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.addRule(CENTER_VERTICAL);
		titleText.setLayoutParams(titleParams);
		setTitleView(titleText);

		divider = new View(context);
		divider.setId(DIVIDER_ID);
		LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		dividerParams.addRule(ALIGN_PARENT_BOTTOM);
		addView(divider, dividerParams);
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setModule_data(Map<String, String> module_data) {
		this.module_data = module_data;
	}

	public void setHide_actionBar(boolean hide_actionBar) {
		this.hide_actionBar = hide_actionBar;
		setVisibility(hide_actionBar ? GONE : VISIBLE);
	}

	/**
	 * Whether the page content sits below the bar (true) or under it.
	 */
	public void setBelowActionBar(boolean belowActionBar) {
		this.belowActionBar = belowActionBar;
	}

	public void setMenuClickListener(OnMenuClickListener listener) {
		menuClickListener = listener;
	}

	public void setOnBackLongClickListener(OnBackLongClickListener listener) {
		backLongClickListener = listener;
	}

	/**
	 * Registers the view under id and passes its clicks to the menu listener.
	 */
	private void bind(final int id, View view) {
		View old = menus.get(id);
		if (old != null && old.getParent() != null) {
			((ViewGroup) old.getParent()).removeView(old);
		}
		menus.put(id, view);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menuClickListener != null) {
					menuClickListener.onMenuClick(id, v);
				}
			}
		});
	}

	/**
	 * A view added with fitSize true is laid out at the icon size unless it brings its own layout
	 * params; with false it keeps its own size.
	 */
	private void add(LinearLayout layout, View view, boolean fitSize) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		LinearLayout.LayoutParams lp;
		if (params == null) {
			lp = fitSize ? new LinearLayout.LayoutParams(dp(ICON_SIZE), dp(ICON_SIZE))
					: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		} else if (params instanceof MarginLayoutParams) {
			lp = new LinearLayout.LayoutParams((MarginLayoutParams) params);
		} else {
			lp = new LinearLayout.LayoutParams(params);
		}
		lp.gravity = Gravity.CENTER_VERTICAL;
		layout.addView(view, lp);
	}

	private ImageView icon(int drawableRes) {
		ImageView view = new ImageView(getContext());
		int padding = dp(7);
		view.setPadding(padding, padding, padding, padding);
		view.setImageResource(drawableRes);
		return view;
	}

	public void setBackView(int drawableRes) {
		setBackView(drawableRes, true);
	}

	public void setBackView(int drawableRes, boolean fitSize) {
		ImageView view = icon(drawableRes);
		if (!fitSize) {
			view.setAdjustViewBounds(true);
		}
		setBackView(view, fitSize);
	}

	public void setBackView(View view) {
		setBackView(view, true);
	}

	private void setBackView(View view, boolean fitSize) {
		bind(BACK_ID, view);
		view.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (backLongClickListener != null) {
					backLongClickListener.onBackLongClick(BACK_ID, v);
					return true;
				}
				return false;
			}
		});
		add(leftLayout, view, fitSize);
		if (leftLayout.indexOfChild(view) != 0) {
			leftLayout.removeView(view);
			leftLayout.addView(view, 0);
		}
	}

	public void addLeftView(int id, View view, boolean fitSize) {
		bind(id, view);
		add(leftLayout, view, fitSize);
	}

	public void addMenu(int id, int drawableRes) {
		addMenu(id, icon(drawableRes));
	}

	public void addMenu(int id, View view) {
		addMenu(id, view, true);
	}

	public void addMenu(int id, View view, boolean fitSize) {
		bind(id, view);
		add(rightLayout, view, fitSize);
	}

	public View getMenu(int id) {
		return menus.get(id);
	}

	public RelativeLayout getCenterLayout() {
		return centerLayout;
	}

	/**
	 * Puts view (a logo) in the centre layout in place of the title; a later setTitle adds the title
	 * beside it.
	 */
	public void setTitleView(View view) {
		if (titleView != null) {
			centerLayout.removeView(titleView);
		}
		if (!(view.getLayoutParams() instanceof LayoutParams)) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.addRule(CENTER_VERTICAL);
			view.setLayoutParams(params);
		}
		titleView = view;
		centerLayout.addView(view);
	}

	public View getTitleView() {
		return titleView;
	}

	public void setTitle(String title) {
		if (titleText.getParent() == null) {
			centerLayout.addView(titleText);
		}
		titleView = titleText;
		titleText.setText(title);
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public void setTitleTextSize(float size) {
		titleText.setTextSize(size);
	}

	public void setDividerColor(int color) {
		divider.setBackgroundColor(color);
	}

	public void hideDivider() {
		divider.setVisibility(GONE);
	}

	/**
	 * A thin horizontal progress bar for the page to place below the bar.
	 */
	public ProgressBar initActionBarProgressBar() {
		ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));
		return progressBar;
	}
}
