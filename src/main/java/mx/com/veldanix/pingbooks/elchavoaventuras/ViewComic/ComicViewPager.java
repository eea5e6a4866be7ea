/*
 * Shows the selected comic as swipeable full-size pages, each with its own sound, and offers a
 * button that jumps to the activities menu. The page list comes from
 * DataContext.getSelectedComic(). The constructor reads its size for the adapter count, onCreate
 * plays page 0's sound, and the page-change listener swaps the MediaPlayer and the swipe hint as
 * each new page is selected. TouchImageAdapter builds one TouchImageView per page from the
 * drawable named in each Pagina. The single soundPage player is shared by these paths and released
 * in onDestroy.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.util.ArrayList;

import mx.com.veldanix.pingbooks.elchavoaventuras.MenuActividades;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Comic;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.Pagina;
import mx.com.veldanix.pingbooks.elchavoaventuras.R;

public class ComicViewPager extends Activity {

    private AnimationDrawable animacion;
    private MediaPlayer soundPage;
    private ArrayList<Pagina> _selectedPage;
    private ArrayList<Pagina> _selectedPagina;
    private Comic _selectedComic;
    private Drawable mCurrentDrawable;
    int imgPag,sonidoId;
    String sonido;
    private int num;
    private ImageButton btnBarril;

    /**
     * Runs when the activity object is created, before onCreate; num fixes the page count the
     * adapter reports, taken from the list DataContext holds at that moment.
     */
    public ComicViewPager() {
        _selectedPage = DataContext.getSelectedComic();
        num = _selectedPage.size();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comic_view);

        final Animation animTrans = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_translate);
        final Animation animTrans1= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_traslate_vertical);
        final ImageView finger= findViewById(R.id.finger);
        final ImageView arrow =findViewById(R.id.arrow);

        finger.startAnimation(animTrans);

        Animation animBtn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale);
        ImageButton btnBarril = findViewById(R.id.btn_barril_actividades);
        btnBarril.startAnimation(animBtn);
        // _selectedComic is assigned in instantiateItem, so the comic id sent to the menu is the
        // one set when a page was built.
        btnBarril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComicViewPager.this, MenuActividades.class);
                intent.putExtra("idComic",_selectedComic.getIdComic());
                startActivity(intent);
                finish();
            }
        });

        _selectedPagina = DataContext.getSelectedComic();

        // Page 0's sound is started here directly; the listener below handles the pages selected
        // after that.
        sonido = _selectedPagina.get(0).getSoundPagina();
        // getIdentifier maps the sound name to a raw resource id, or 0 if no resource has that
        // name; MediaPlayer.create returns null when it cannot build a player.
        sonidoId = getResources().getIdentifier(sonido, "raw", getApplicationContext().getPackageName());
        soundPage=MediaPlayer.create(getApplicationContext(),sonidoId);
        soundPage.start();

        Log.e(" ", "Position ==0: "+sonido);


        final ExtendedViewPager mViewPager = findViewById(R.id.view_pager);
        //inicia el adaptador y el animador de paginas
        mViewPager.setAdapter(new TouchImageAdapter());
        // Passing true makes the pager draw pages from last to first for the AnimationViewPager
        // transformer.
        mViewPager.setPageTransformer(true, new AnimationViewPager());

        //deteccion de paginas
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                sonido = _selectedPagina.get(position).getSoundPagina();
                sonidoId=getResources().getIdentifier(sonido, "raw", getApplicationContext().getPackageName());
                // Each selection releases the previous page's player and creates a new one for
                // that page's sound.
                soundPage.release();
                soundPage=MediaPlayer.create(getApplicationContext(),sonidoId);
                soundPage.start();
                Log.e(" ", "Position !=0: "+position+sonido);

                // Example with num = 5: positions 0 to 3 show the animated finger hint, and
                // position 4, the last page, hides the finger and animates the arrow instead.
                if(position<num-1){
                    finger.setVisibility(View.VISIBLE);
                    finger.startAnimation(animTrans);
                    arrow.clearAnimation();
                    arrow.setVisibility(View.GONE);
                }
                else{
                    finger.clearAnimation();
                    finger.setVisibility(View.GONE);
                    arrow.setVisibility(View.VISIBLE);
                    arrow.startAnimation(animTrans1);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player is current, which is the one for the last selected page.
        soundPage.release();
    }

    /**
     * Builds each page lazily from the Pagina at its position. instantiateItem returns the view
     * itself as the page key, and isViewFromObject compares the two by identity.
     */
    public class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return num;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            TouchImageView img = new TouchImageView(container.getContext());
            // The comic and page list are read again for every page built; this is where
            // _selectedComic gets the value the menu button uses.
            _selectedComic = DataContext.getComicFull(getIntent().getStringExtra("idComic"));
            _selectedPagina = DataContext.getSelectedComic();
            Pagina imgComic = _selectedPagina.get(position);

            imgPag = getResources().getIdentifier(imgComic.getImgPagina(), "drawable", getApplicationContext().getPackageName());
            mCurrentDrawable = getResources().getDrawable(imgPag);
            // FIT_XY stretches the page image to fill the view without keeping its aspect ratio.
            img.setScaleType(ScaleType.FIT_XY);
            img.setImageDrawable(mCurrentDrawable);

            container.addView(img, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages the pager drops are removed from the container, and instantiateItem builds
            // them again when they are needed.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
