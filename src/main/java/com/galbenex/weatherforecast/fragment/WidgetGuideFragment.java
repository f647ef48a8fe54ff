/*
 * Shows a four-page guide, each page a title and a picture, in a ViewPager with a dot indicator
 * and one button. The button moves one page forward until the last page, index 3. There its label
 * becomes got_it and a press pops this fragment off the back stack. The page listener keeps the
 * label in step with swipes as well as presses.
 */
package com.galbenex.weatherforecast.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenex.weatherforecast.helper.Logger;
import com.ntech.weather.forecast.widget.R;

import me.relex.circleindicator.CircleIndicator;

public final class WidgetGuideFragment extends BaseToolbarFragment {

  public static WidgetGuideFragment newInstance() {
    Bundle args = new Bundle();
    WidgetGuideFragment fragment = new WidgetGuideFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_widget_guide;
  }

  private void navigateBack(View view) {
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  public void styleToolbar(Toolbar toolbar) {
    toolbar.setNavigationOnClickListener(this::navigateBack);
  }

  /**
   * Shared by the page listener and the click handler. It must be assigned before the first page
   * change, because onPageSelected dereferences it.
   */
  private TextView nextButton;

  @Override
  public void init() {
    ViewPager pager = findView(R.id.view_pager);
    pager.setAdapter(new WidgetStepAdapter());
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // 3 is the last index of the four pages, so it must follow getCount and the adapter
        // arrays.
        if (position == 3) {
          nextButton.setText(getString(R.string.got_it));
        } else {
          nextButton.setText(getString(R.string.next));
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    nextButton = findView(R.id.btn_next);
    nextButton.setOnClickListener(view -> onNextClicked(pager, view));
    CircleIndicator circleIndicator = findView(R.id.indicator);
    circleIndicator.setViewPager(pager);
  }

  /**
   * Works from the pager's current item, so swipes and presses share one position: on pages 0..2
   * it advances one page, and on page 3 it leaves the guide.
   */
  private void onNextClicked(ViewPager pager, View view) {
    int pos = pager.getCurrentItem();
    Logger.log("xxx currenttttttttttt " + pos);
    if (pos == 3) {
      Logger.log("xxx currenttttttttttt 1111111" + pos);
      requireActivity().getSupportFragmentManager().popBackStack();
    } else {
      pos++;
      pager.setCurrentItem(pos);
    }
  }

  public final class WidgetStepAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    /**
     * Parallel arrays indexed by page position; both must have the length that getCount returns.
     */
    private int[] titleIds = new int[]{R.string.widget_step_1, R.string.widget_step_2, R.string.widget_step_3, R.string.widget_step_4};
    private int[] imageIds = new int[]{R.drawable.step_1, R.drawable.step_2, R.drawable.step_3, R.drawable.step_4};

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // The page is inflated without attaching and then added by hand. The returned view is both
      // the page and the key that isViewFromObject matches by identity and destroyItem removes.
      inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View layout = inflater.inflate(R.layout.layout_widget_step, container, false);

      TextView textView = layout.findViewById(R.id.text_view);
      textView.setText(titleIds[position]);
      ImageView imageView = layout.findViewById(R.id.image_view);
      imageView.setImageResource(imageIds[position]);

      container.addView(layout);
      return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }
  }
}
