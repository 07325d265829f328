/*
 * Shows a two-pane sticker picker: a list of categories and a grid of the selected category's
 * sticker drawables. onCreate resolves each category's numbered drawables by name, copies them
 * into lists and shuffles each list once. It then attaches StickerAdapter to the category list and
 * FrameAdapter to the grid, starting with the Love category. Tapping a category stores its
 * position in itemPosition, which StickerAdapter reads to highlight that row, and puts a new
 * FrameAdapter over the matching list. Tapping a sticker goes through showAd, which may show an
 * interstitial first; onStickerSelected then writes the chosen drawable id and a flag into
 * Constant and closes the screen, while back navigation clears the flag instead.
 */
package com.fennerix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.fennerix.R;
import com.fennerix.constant.Constant;
import com.fennerix.utils.RippleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerActivity extends AppCompatActivity {

    ListView lvSticker;
    GridView gvStickerList;
    TextView tvHeading;
    RippleView rvBack, rvShare, rvDelete, rvSave;
    /**
     * Index of the selected category row. It starts at 0, so the first row (Love) is highlighted
     * at launch, which matches the grid that onCreate fills first.
     */
    int itemPosition;

    /**
     * Per-category drawable counts. Each one sizes its id array and sets how many numbered names,
     * from 1 to size, are looked up. A count larger than the number of packaged drawables leaves 0
     * entries, because getIdentifier returns 0 when no resource has that name.
     */
    int loveSize=24,animalSize=17,styleSize=46,cakeSize=20,cartoonSize=36,comicSize=28,
            emojiSize=85,faceSize=78,flowerSize=25,girlSize=11,godSize=14,otherSize=112;

    /**
     * One thumbnail per category row, in the same order as stickerCategory. The two arrays are
     * parallel by index, and StickerAdapter pairs them row by row.
     */
    private Integer[] stickersIDS = {
            R.drawable.love4,
            R.drawable.animal3,
            R.drawable.style3,
            R.drawable.c1,
            R.drawable.crtn1,
            R.drawable.comic1,
            R.drawable.emoji_1,
            R.drawable.face_1,
            R.drawable.flower_1,
            R.drawable.girl4,
            R.drawable.god10,
            R.drawable.other30
    };

    /**
     * These labels also drive the click dispatch in onCreate by exact string match. Renaming one
     * here without changing its equals() check leaves that row unable to switch the grid. The
     * "Feather" label selects the god list.
     */
    private String[] stickerCategory = {
            "Love",
            "Animal",
            "Style",
            "Cake",
            "Cartoon",
            "Comic",
            "Emoji",
            "Face",
            "Flower",
            "Girl",
            "Feather",
            "Other"
    };

    /**
     * Raw resource ids filled in onCreate. They are only used to build the lists below.
     */
    private int[] loveIds = new int[loveSize];
    private int[] animalIds = new int[animalSize];
    private int[] styleIds = new int[styleSize];
    private int[] cakeIds = new int[cakeSize];
    private int[] cartoonIds = new int[cartoonSize];
    private int[] comicIds = new int[comicSize];
    private int[] emojiIds = new int[emojiSize];
    private int[] faceIds = new int[faceSize];
    private int[] flowerIds = new int[flowerSize];
    private int[] girlIds = new int[girlSize];
    private int[] godIds = new int[godSize];
    private int[] otherIds = new int[otherSize];

    /**
     * Lists that back the grid. They are built and shuffled once per onCreate and shared by every
     * FrameAdapter, so a category keeps the same order when the user switches away and back during
     * one launch.
     */
    private List<Integer> love;
    private List<Integer> animal;
    private List<Integer> style;
    private List<Integer> cake;
    private List<Integer> cartoon;
    private List<Integer> comic;
    private List<Integer> emoji;
    private List<Integer> face;
    private List<Integer> flower;
    private List<Integer> girl;
    private List<Integer> god;
    private List<Integer> other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

        lvSticker=findViewById(R.id.lvSticker);
        gvStickerList=findViewById(R.id.gvStickerList);
        rvBack=findViewById(R.id.rvBack);
        rvShare=findViewById(R.id.rvShare);
        rvDelete=findViewById(R.id.rvDelete);
        rvSave=findViewById(R.id.rvSave);
        // GONE removes the share button from the layout, while INVISIBLE keeps the space of delete
        // and save but hides them, so only back is usable on this screen.
        rvShare.setVisibility(View.GONE);
        rvDelete.setVisibility(View.INVISIBLE);
        rvSave.setVisibility(View.INVISIBLE);
        // Back button: clearing sticker_flag tells the next reader that no sticker was chosen, and
        // the screen closes with the slide animation.
        rvBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                Constant.sticker_flag=false;
                StickerActivity.this.finish();
                StickerActivity.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        tvHeading=findViewById(R.id.tvHeading);
        tvHeading.setText("Stickers");

        // Resolve the numbered sticker drawables of each category by name
        for (int i = 0; i < loveSize; i++) {
            // Each name is a prefix plus a 1-based index: i=0 gives "love1" and i=23 gives
            // "love24", the last one for loveSize 24.
            loveIds[i] = getResources().getIdentifier("love"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<animalSize;i++)
        {
            animalIds[i] = getResources().getIdentifier("animal"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<styleSize;i++)
        {
            styleIds[i] = getResources().getIdentifier("style"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<cakeSize;i++)
        {
            // Cake drawables use the short prefix "c", giving "c1" to "c20".
            cakeIds[i] = getResources().getIdentifier("c"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<cartoonSize;i++)
        {
            cartoonIds[i] = getResources().getIdentifier("crtn"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<comicSize;i++)
        {
            comicIds[i] = getResources().getIdentifier("comic"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<emojiSize;i++)
        {
            // The emoji, face and flower names put an underscore before the number, for example
            // "emoji_1".
            emojiIds[i] = getResources().getIdentifier("emoji_"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<faceSize;i++)
        {
            faceIds[i] = getResources().getIdentifier("face_"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<flowerSize;i++)
        {
            flowerIds[i] = getResources().getIdentifier("flower_"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<girlSize;i++)
        {
            girlIds[i] = getResources().getIdentifier("girl"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<godSize;i++)
        {
            godIds[i] = getResources().getIdentifier("god"+(i+1), "drawable", getPackageName());
        }
        for(int i=0;i<otherSize;i++)
        {
            otherIds[i] = getResources().getIdentifier("other"+(i+1), "drawable", getPackageName());
        }

        // Each list is sized to its array. The ints are boxed into Lists because
        // Collections.shuffle works only on a List.
        love = new ArrayList<>(loveIds.length);
        animal = new ArrayList<>(animalIds.length);
        style = new ArrayList<>(styleIds.length);
        cake = new ArrayList<>(cakeIds.length);
        cartoon = new ArrayList<>(cartoonIds.length);
        comic = new ArrayList<>(comicIds.length);
        emoji = new ArrayList<>(emojiIds.length);
        face = new ArrayList<>(faceIds.length);
        flower = new ArrayList<>(flowerIds.length);
        girl = new ArrayList<>(girlIds.length);
        god = new ArrayList<>(godIds.length);
        other = new ArrayList<>(otherIds.length);

        for (int resource : loveIds) {
            love.add(resource);
        }
        for(int resource:animalIds)
        {
            animal.add(resource);
        }
        for(int resource:styleIds)
        {
            style.add(resource);
        }
        for(int resource:cakeIds)
        {
            cake.add(resource);
        }
        for(int resource:cartoonIds)
        {
            cartoon.add(resource);
        }
        for(int resource:comicIds)
        {
            comic.add(resource);
        }
        for(int resource:emojiIds)
        {
            emoji.add(resource);
        }
        for(int resource:faceIds)
        {
            face.add(resource);
        }
        for(int resource:flowerIds)
        {
            flower.add(resource);
        }
        for(int resource:girlIds)
        {
            girl.add(resource);
        }
        for(int resource:godIds)
        {
            god.add(resource);
        }
        for(int resource:otherIds)
        {
            other.add(resource);
        }

        // Shuffling uses the default random source, so the sticker order differs each time the
        // activity is created, including when the system recreates it.
        Collections.shuffle(love);
        Collections.shuffle(animal);
        Collections.shuffle(style);
        Collections.shuffle(cake);
        Collections.shuffle(cartoon);
        Collections.shuffle(comic);
        Collections.shuffle(emoji);
        Collections.shuffle(face);
        Collections.shuffle(flower);
        Collections.shuffle(girl);
        Collections.shuffle(god);
        Collections.shuffle(other);

        // Both adapters get the application context, which they use for inflation and for
        // Glide.with.
        final StickerAdapter stickerAdapter=new StickerAdapter(getApplicationContext(),stickersIDS,stickerCategory);
        lvSticker.setAdapter(stickerAdapter);
        // The grid starts on Love, which is consistent with itemPosition starting at 0.
        FrameAdapter adapter=new FrameAdapter(getApplicationContext(),love);
        gvStickerList.setAdapter(adapter);

        lvSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is stored before notifyDataSetChanged, so every visible row is
                // redrawn and the gray highlight moves to the tapped row.
                itemPosition=position;
                stickerAdapter.notifyDataSetChanged();
                // Dispatch works by label, not by position. A label that matches none of the
                // branches leaves the current grid unchanged. Each branch builds a new
                // FrameAdapter over a list that is already shuffled, so no reshuffle happens here.
                if(stickerCategory[position].equals("Love"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),love);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Animal"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),animal);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Style"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),style);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Cake"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),cake);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Cartoon"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),cartoon);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Comic"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),comic);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Emoji"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),emoji);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Face"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),face);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Flower"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),flower);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Girl"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),girl);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Feather"))
                {
                    // The "Feather" row shows the god drawables.
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),god);
                    gvStickerList.setAdapter(adapter);
                }
                else if(stickerCategory[position].equals("Other"))
                {
                    FrameAdapter adapter=new FrameAdapter(getApplicationContext(),other);
                    gvStickerList.setAdapter(adapter);
                }

            }
        });

    }

    /**
     * Binds the category rows and reads the outer activity's itemPosition to decide which row is
     * highlighted.
     */
    class StickerAdapter extends BaseAdapter {

        Context context;
        Integer[] stickerIds;
        String[] stickerName;
        private LayoutInflater layoutInflater;

        public StickerAdapter(Context context,Integer[] stickerIds, String[] stickerName)
        {
            this.context=context;
            this.stickerIds=stickerIds;
            this.stickerName=stickerName;
            layoutInflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count comes from stickerIds. stickerName must be at least as long, or getView
            // throws ArrayIndexOutOfBoundsException at the first index it lacks.
            return stickerIds.length;
        }

        @Override
        public Object getItem(int i) {
            // Returns the boxed drawable resource id, which getView passes to Glide.
            return stickerIds[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            StickerAdapter.ViewHolder viewHolder;
            // View holder pattern: views are inflated and looked up only when no recycled row is
            // given, and are then cached in the tag.
            if(view==null)
            {
                view=layoutInflater.inflate(R.layout.sticker_item,viewGroup,false);
                viewHolder=new StickerAdapter.ViewHolder();
                viewHolder.ivSticker=view.findViewById(R.id.ivSticker);
                viewHolder.tvCategoryName=view.findViewById(R.id.tvCategoryName);
                view.setTag(viewHolder);
            }
            else
            {
                viewHolder=(StickerAdapter.ViewHolder)view.getTag();
            }

            viewHolder.tvCategoryName.setText(stickerName[i]);
            // Highlight the selected category
            if(i==itemPosition)
            {
                view.setBackgroundColor(Color.LTGRAY);
            }
            else{
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            // Glide loads the resource id and shows ic_loading_icon while the image loads and if
            // the load fails.
            Glide.with(context)
                    .load(getItem(i))
                    .placeholder(R.drawable.ic_loading_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ic_loading_icon)
                    .into(viewHolder.ivSticker);

            return view;
        }

        private class ViewHolder {

            ImageView ivSticker;
            TextView tvCategoryName;
        }
    }

    /**
     * Fills the grid cells for one category list. A tap on a cell starts the ad-then-select flow
     * with that cell's drawable id.
     */
    class FrameAdapter extends BaseAdapter {

        Context context;
        List<Integer> frameIds;
        private LayoutInflater layoutInflater;

        public FrameAdapter(Context context,List<Integer> frameIds)
        {
            this.context=context;
            this.frameIds=frameIds;
            layoutInflater =LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return frameIds.size();
        }

        @Override
        public Object getItem(int i) {
            return frameIds.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {


            // A new frame_item is inflated on every call and the passed-in view is not reused, so
            // each cell gets its own ImageView and its own listener bound to its own index i.
            view=layoutInflater.inflate(R.layout.frame_item,viewGroup,false);
            ImageView frame_image=view.findViewById(R.id.frame_image);

            Glide.with(context)
                    .load(getItem(i))
                    .placeholder(R.drawable.ic_loading_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ic_loading_icon)
                    .into(frame_image);

            // i is final so the listener can capture it. getItem(i) reads the id from the shared
            // list when the tap happens.
            frame_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(i>=0) {
                        showAd((Integer) getItem(i));
                    }
                }
            });

            return view;
        }
    }

    // Alternates between AdMob and Facebook interstitials before returning the sticker
    private void showAd(final int id) {

        // The counter lives on the shared app object, so the alternation continues across visits
        // to this screen. For example, if the counter was 3, it becomes 4, which is even, so the
        // Google Mobile Ads branch runs; the next tap makes it 5 and takes the Facebook branch.
        Constant.myApp.adcounterGlobal++;
        if(Constant.myApp.adcounterGlobal % 2 == 0)
        {
            // When an ad is ready, it is shown and the selection waits for the close callback, so
            // the screen only finishes after the ad is dismissed.
            if(Constant.myApp.mInterstitialAd.isLoaded())
            {
                Constant.myApp.showInterstitial();

                Constant.myApp.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // A new ad is requested before the screen finishes, so one can be ready
                        // for the next even-numbered tap.
                        Constant.myApp.loadInterAd();
                        onStickerSelected(id);
                    }
                });
            }else
            {
                // No ad is ready: one is requested for later and the sticker is selected at once,
                // so the user is not blocked.
                Constant.myApp.loadInterAd();
                onStickerSelected(id);
            }
        }else {
            // The Facebook Audience Network branch mirrors the Google one: show the ad and wait
            // for dismissal if it is loaded, otherwise reload it and select immediately.
            if(Constant.myApp.fInterstitialAd.isAdLoaded()){
                Constant.myApp.fshowInterstitial();

                Constant.myApp.fInterstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        Constant.myApp.floadInterAd();
                        onStickerSelected(id);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // A click only requests the next ad. Selection still happens in
                        // onInterstitialDismissed.
                        Constant.myApp.floadInterAd();
                    }

                });
            }else{
                Constant.myApp.floadInterAd();
                onStickerSelected(id);
            }
        }
    }

    /**
     * Passes the result through the Constant fields rather than through an Intent, then closes. i
     * is a drawable resource id taken from a category list, not a grid position.
     */
    private void onStickerSelected(int i)
    {
        Constant.sticker_flag=true;
        Constant.stickerId=i;
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends the activity. The flag is cleared so that leaving by
        // back counts as no sticker chosen, and the same slide animation as the back button is
        // applied.
        super.onBackPressed();
        Constant.sticker_flag=false;
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
