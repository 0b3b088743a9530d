/*
 * Sets the shared StoryPageFragment mode from the intent, builds a ViewPager over the url list,
 * jumps to the requested page, and loads a banner.
 */
package com.as.statusaverforwhatsapp.statusdownloader.MyInstaStory.InstaUI;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import app.download.list.StoryPagerAdapter;
import app.ui.InstaStoryAdListener;
import app.ui.LoadingPermissionActivity;
import statussaver.actions.StoryPageFragment;

/**
 * Swipes through one user's stories (extras "isFromNet", "urls", "pos"), one page each.
 */
public class InstaStoryViewActivity extends LoadingPermissionActivity {
    public FrameLayout adContainer;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_story_view);
        // isSavedMode is static, so it holds for every StoryPageFragment until changed again. A
        // missing "isFromNet" extra counts as saved mode.
        StoryPageFragment.isSavedMode = !getIntent().getBooleanExtra("isFromNet", false);
        ViewPager pager = findViewById(R.id.story_pager);
        // The url list goes to the adapter exactly as the intent carries it.
        pager.setAdapter(new StoryPagerAdapter(getSupportFragmentManager(), null, true,
                getIntent().getStringArrayListExtra("urls"), false, false, false));
        // With no "pos" extra the pager starts on the first page.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
        adContainer = findViewById(R.id.adView);
        progressView = findViewById(R.id.ad_shrimmer);
        // Both ad fields are assigned before loadBanner, inherited from LoadingPermissionActivity,
        // receives a listener holding this activity.
        loadBanner(adContainer, progressView, new InstaStoryAdListener(this));
    }
}
