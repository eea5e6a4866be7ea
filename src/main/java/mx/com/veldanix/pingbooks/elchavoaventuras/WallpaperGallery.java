/*
 * Lets the user browse five wallpapers through a horizontal Gallery of thumbnails and set the
 * chosen one as the device wallpaper. The adapter builds one thumbnail per index from ImgidMin. A
 * tap stores that index in position and shows the full image from Imgid. The rotating button asks
 * for confirmation before passing Imgid[position] to WallpaperManager. The two arrays are paired
 * by index, so they must keep the same length and order.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.IOException;

public class WallpaperGallery extends Activity {

	/**
	 * Full-size drawables, indexed the same as ImgidMin; getCount takes the item count from this
	 * array.
	 */
	private Integer[] Imgid = { R.drawable.extras_wallpaper_img_1,
			R.drawable.extras_wallpaper_img_2, R.drawable.extras_wallpaper_img_3,
			R.drawable.extras_wallpaper_img_4, R.drawable.extras_wallpaper_img_5,
			 };
	
	private Integer[] ImgidMin = {
			R.drawable.extras_wallpaper_img_min_1,
			R.drawable.extras_wallpaper_img_min_2,
			R.drawable.extras_wallpaper_img_min_3,
			R.drawable.extras_wallpaper_img_min_4,
			R.drawable.extras_wallpaper_img_min_5,
			};
	
	private MediaPlayer btnSoundColocar;
	private ImageButton fondo;
	private Gallery pager;
	/**
	 * Index of the selected wallpaper. It starts at 0 to match the image shown on open, and the
	 * confirm handler reads it when the user taps Si.
	 */
	int position;
	private ImageView imgView;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.extras_wallpaper_gallery);
		
		btnSoundColocar = MediaPlayer.create(this,
				R.raw.sonido_sale_vale_quico);
		
		Animation btnAnim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.rotate);
		fondo = findViewById(R.id.imageButton1);
		fondo.startAnimation(btnAnim);

		position = 0;
		imgView = findViewById(R.id.ImageView01);
		imgView.setImageResource(Imgid[0]);
		pager = findViewById(R.id.pager);
		pager.setAdapter(new AddImgAdp(this));
		pager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				imgView.setImageResource(Imgid[position]);
				// The listener's parameter hides the field, so the qualified name is needed to
				// store the selection; a plain assignment would change only the parameter.
				WallpaperGallery.this.position = position;
			}
		});

		fondo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				btnSoundColocar.start();
				
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						WallpaperGallery.this);

				// Setting Dialog Message
				alertDialog
						.setMessage("¿Estás seguro que deseas cambiar el fondo de pantalla por esta imagen?");

				alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { 

							// Runs only on Si; setResource uses the full-size drawable at the
							// current position. An IOException is printed and the log line below
							// still runs.
							WallpaperManager myWallpaperManager = WallpaperManager
									.getInstance(getApplicationContext());

							try {
								myWallpaperManager
										.setResource(Imgid[position]);
							} catch (IOException e) {
								e.printStackTrace();
							}
							Log.d("Gallery Example", "Image setted.");

						}
					});

				// Setting Negative "NO" Button
				alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
						// No does nothing beyond letting the dialog close.
						public void onClick(DialogInterface dialog, int whichButton) {
						
						}
					});

				alertDialog.show();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the button sound created in onCreate.
		btnSoundColocar.release();
	}

	public class AddImgAdp extends BaseAdapter {
		int GalItemBg;
		private Context cont;

		public AddImgAdp(Context c) {
			cont = c;
			// Reads the theme's gallery item background resource id, with 0 when the attribute is
			// absent, and recycles the TypedArray right after.
			TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
			GalItemBg = typArray.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);
			typArray.recycle();
		}

		public int getCount() {
			// Counting from Imgid while getView reads ImgidMin means ImgidMin needs at least as
			// many entries, or getView throws ArrayIndexOutOfBoundsException.
			return Imgid.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh ImageView on every call rather than reusing convertView.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgView = new ImageView(cont);
			imgView.setImageResource(ImgidMin[position]);
			// Thumbnail size follows the screen size bucket: normal gets 145x106, large 170x110
			// and xlarge 180x120 pixels. On a small screen none of the checks match, and the view
			// keeps its default layout params.
			if((getApplicationContext().getResources().getConfiguration().screenLayout & 
				    Configuration.SCREENLAYOUT_SIZE_MASK) ==
				    Configuration.SCREENLAYOUT_SIZE_NORMAL) {
				imgView.setLayoutParams(new Gallery.LayoutParams(145, 106));
			}
			
			if((getApplicationContext().getResources().getConfiguration().screenLayout & 
				    Configuration.SCREENLAYOUT_SIZE_MASK) ==
				    Configuration.SCREENLAYOUT_SIZE_LARGE) {
				imgView.setLayoutParams(new Gallery.LayoutParams(170, 110));
			}
			
			if((getApplicationContext().getResources().getConfiguration().screenLayout & 
				    Configuration.SCREENLAYOUT_SIZE_MASK) ==
				    Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				imgView.setLayoutParams(new Gallery.LayoutParams(180, 120));
			}
			
			// FIT_XY stretches each thumbnail to fill its fixed box, ignoring the image's aspect
			// ratio.
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imgView;
		}
	}

}
