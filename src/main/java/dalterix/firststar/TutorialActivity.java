/*
 * Shows a three-page tutorial in a ViewPager with three dot images and one button image. Each
 * scroll-state change restores the dot marked before, marks the dot of the current page and sets
 * the button's tag. The button reads that tag: "next" moves one page on, while "done" records the
 * tutorial as seen and opens the login screen. The field iv_past carries the marked dot from one
 * state change to the next.
 */
package dalterix.firststar;

import Adapter.TutorialPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import utilities.PreferencesHelper;

public class TutorialActivity extends Activity{

    @BindView(R.id.iv_tut_btn) ImageView iv_tut;
    private ViewPager vpager;
    private ImageView iv_1,iv_2,iv_3,iv_past;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        // The pager and the dots are found by hand and the button through the binding, so both
        // must run after setContentView and before the code below uses these views.
        Casting();
        ButterKnife.bind(this);
        
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(this);
        vpager.setAdapter(tutorialPagerAdapter);
        vpager.setOffscreenPageLimit(0);
        // The first dot starts as the marked one, so the first reset after a swipe restores it.
        iv_past = iv_1;
        iv_tut.setTag("next");
        
        vpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	            
			}

			@Override
			public void onPageSelected(int position) {}

			@SuppressWarnings("deprecation")
			@Override
			public void onPageScrollStateChanged(int state) {

            	// Runs on each scroll state change, not only on page selection. For example, a
            	// swipe from page 1 to page 2 resets iv_2, marks iv_3 and sets the tag to "done".
            	iv_past.setImageDrawable(getResources().getDrawable(R.drawable.dots2));
                iv_tut.setTag("next");
                
                switch (vpager.getCurrentItem()) 
                {
                    case 0:
                        iv_1.setImageDrawable(getResources().getDrawable(R.drawable.dots1));
                        iv_past=iv_1;
                        break;
                    case 1:
                        iv_2.setImageDrawable(getResources().getDrawable(R.drawable.dots1));
                        iv_past=iv_2;
                        iv_tut.setImageResource(R.drawable.tut_btn1);
                        break;
                    case 2:
                        iv_3.setImageDrawable(getResources().getDrawable(R.drawable.dots1));
                        iv_past=iv_3;
                        iv_tut.setImageResource(R.drawable.tut_btn2);
                        iv_tut.setTag("done");
                        break;
                    default:
                        break;
                }

			}
		});
        
        iv_tut.setOnClickListener(new View.OnClickListener() 
        {
			
			@Override
			public void onClick(View v) 
			{
                // The tag is "done" only while page index 2 is current; otherwise the click moves
                // the pager one page forward.
                if("done".equals(v.getTag().toString()))
                {
                	PreferencesHelper.getInstance().updateTutorial(true);
                	Intent i = new Intent(TutorialActivity.this, LoginActivity.class);
                	i.putExtra("goto", 9);
                	startActivity(i);
                	finish();
                }
                else
                	vpager.setCurrentItem(vpager.getCurrentItem() + 1);
			}
		});
    }

    private void Casting() {

        vpager = (ViewPager) findViewById(R.id.fpager);
        iv_1 = (ImageView) findViewById(R.id.iv_tt_1);
        iv_2 = (ImageView) findViewById(R.id.iv_tt_2);
        iv_3 = (ImageView) findViewById(R.id.iv_tt_3);

    }	
}
