// Stand-in for the Wearable Support Library's WatchViewStub, which no reachable registry serves.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.wearable.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Inflates its round or its rect layout, by the screen's shape, once it is attached. */
public class WatchViewStub extends FrameLayout {

	public interface OnLayoutInflatedListener {
		void onLayoutInflated(WatchViewStub stub);
	}

	private final int mRectLayout;
	private final int mRoundLayout;
	private OnLayoutInflatedListener mListener;

	public WatchViewStub(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WatchViewStub);
		mRectLayout = a.getResourceId(R.styleable.WatchViewStub_rectLayout, 0);
		mRoundLayout = a.getResourceId(R.styleable.WatchViewStub_roundLayout, 0);
		a.recycle();
	}

	public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (getChildCount() > 0)
			return;
		// Here the shape comes from the configuration, whereas the library's WatchViewStub takes
		// it from the window insets it receives.
		boolean round = getResources().getConfiguration().isScreenRound();
		LayoutInflater.from(getContext()).inflate(round ? mRoundLayout : mRectLayout, this);
		if (mListener != null)
			mListener.onLayoutInflated(this);
	}
}
