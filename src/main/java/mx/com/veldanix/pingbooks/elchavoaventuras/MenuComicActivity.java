/*
 * Runs the main comic grid: it starts looping intro music, prepares the button sounds, and sets up
 * in-app billing behind a blocking progress dialog. Only after billing setup succeeds is the comic
 * list loaded in the background through CargaComics, and onTaskComplete then fills the grid on
 * EXITO or shows an error dialog. Tapping a comic opens the reader when its license flag is false,
 * or the shop otherwise. The music position is carried across pause/resume and state restoration,
 * and all players and the billing helper are released in onDestroy.
 */
package mx.com.veldanix.pingbooks.elchavoaventuras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.AsyncResponseListener;
import mx.com.veldanix.pingbooks.elchavoaventuras.Auxiliars.StatusMsg;
import mx.com.veldanix.pingbooks.elchavoaventuras.Efemerides.ExpandablelistActivity;
import mx.com.veldanix.pingbooks.elchavoaventuras.Model.DataContext;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewComic.ComicViewPager;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewModel.CargaComics;
import mx.com.veldanix.pingbooks.elchavoaventuras.ViewModel.ComicsListAdapter;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabHelper;
import mx.com.veldanix.pingbooks.elchavoaventuras.billingHelpers.IabResult;

public class MenuComicActivity extends Activity implements AsyncResponseListener<StatusMsg>
{
    private ImageButton btnFondos, btnAbout, btnEfemerides; 
    private ToggleButton btnMute;
    private GridView _lstViewMain;
    private ProgressDialog _mainDialog;
    /**
     * All players are created in onCreate and released in onDestroy; introSound loops as
     * background music, while the others are one-shot button sounds.
     */
    private MediaPlayer btnSoundFechas, btnSoundFondos, btnSoundMute, btnSoundShare, introSound , soundToing, soundEso;
	/**
	 * Milliseconds into the intro music, taken on pause or from restored state, and used by
	 * onResume to continue from the same point.
	 */
	private int savePos = 0;
   	/**
   	 * Billing helper, created only when null in initialiseBilling, handed to the comic loader, and
   	 * disposed then cleared in onDestroy.
   	 */
   	private IabHelper mHelper;
   	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    	serviceIntent.setPackage("com.android.vending");
        
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main_menu_comic_grid);
        
       	// ------------------------
       	// Sonidos y animaciones..
       	// ------------------------
         introSound = MediaPlayer.create(MenuComicActivity.this, R.raw.chavo_musica_intro );
         btnSoundFechas = MediaPlayer.create(MenuComicActivity.this, R.raw.sonido_si_profesor_godinez);
         btnSoundFondos = MediaPlayer.create(MenuComicActivity.this, R.raw.sonido_sale_vale_quico);
         btnSoundShare = MediaPlayer.create(MenuComicActivity.this, R.raw.sonido_zas_zas_chavo);
         btnSoundMute = MediaPlayer.create(MenuComicActivity.this, R.raw.sonido_callese_quico);
         soundToing = MediaPlayer.create(MenuComicActivity.this, R.raw.toing);
         soundEso = MediaPlayer.create(MenuComicActivity.this, R.raw.sonido_eso_eso_chavo);
         
         introSound.start();
         // Looping is switched on right after starting, so the music repeats until it is paused or
         // released.
         introSound.setLooping(true);
         
         Animation an = AnimationUtils.loadAnimation( getApplicationContext() , R.anim.rotate);

         btnFondos	= findViewById(R.id.btn_fondos);
         btnEfemerides	= findViewById(R.id.btn_efemerides);
         btnAbout	= findViewById(R.id.btn_acerca_de);
         btnMute	= findViewById(R.id.btn_mute);
         
       	 btnFondos.startAnimation(an);
         btnAbout.startAnimation(an);
         btnEfemerides.startAnimation(an);
         // Billing setup shows a dialog that cannot be dismissed; the grid is only filled later,
         // after setup succeeds and the loader reports back.
         initialiseBilling();
         
         btnMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
         {
 			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
 				
				// Checked means muted: the music pauses and a short voice clip plays; unchecking
				// resumes the music from where it paused.
				if( isChecked )
				{
					introSound.pause();
					btnSoundMute.start(); 
				}
				else
				{ 
					introSound.start(); 
				}
			}
         });
         
         btnFondos.setOnClickListener(new View.OnClickListener()
         {
			@Override
			public void onClick(View v) 
			{

				Intent intent = new Intent(MenuComicActivity.this, WallpaperGallery.class);
				startActivity(intent);
				btnSoundFondos.start();
			}
         });
         
       btnEfemerides.setOnClickListener(new View.OnClickListener()
       {
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(MenuComicActivity.this, ExpandablelistActivity.class);
				startActivity(intent);
				btnSoundFechas.start();
			}
       });
       
      	btnAbout.setOnClickListener(new View.OnClickListener()
      	{
			@Override
			public void onClick(View v) 
			{
 				Intent intent = new Intent( MenuComicActivity.this , AboutActivity.class);
      			startActivity(intent);
      			btnSoundShare.start();
			}
       });
      	
       // The grid gets no adapter here; renderComics sets one once the comic list has loaded.
       _lstViewMain = findViewById(R.id.grid_menu_comic);

    }
	
	// Gracias a este metodo podemos ingresar los datos del comic al grid view...
	
	private void renderComics()
	{
		// Called from onTaskComplete on success. Each tile carries its id, name and license flag
		// in text views, and the click handler reads them back from the tapped view instead of
		// indexing the list by position.
		ComicsListAdapter adapter = new ComicsListAdapter(MenuComicActivity.this , DataContext.getlstComics());
        _lstViewMain.setAdapter(adapter);
        _lstViewMain.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {    
  			@Override
 			public void onItemClick(AdapterView<?> parent, View vista, int position,	long id) 
			{
	 			String idComic = ((TextView)vista.findViewById(R.id.txtIdComic )).getText().toString();
	            String nombreComic = ((TextView)vista.findViewById(R.id.txt_nombreComic )).getText().toString();
	            // Boolean.parseBoolean gives true only for the text "true" in any letter case; any
	            // other text, including empty, counts as not requiring a license and opens the
	            // reader.
	            boolean LicenciaRequerida =  Boolean.parseBoolean (((TextView)vista.findViewById(R.id.txtLicenciaComic )).getText().toString());
				
	            // Tiles named "Próximamente" open no screen; the tapped view is only made
	            // unclickable.
	            if( nombreComic.equals("Próximamente") )
				{
					vista.setClickable(false);
					vista.setEnabled(true);
				}
				else 
				{ 
					if( !LicenciaRequerida ) 
					{
						soundToing.start();
							// Si no requiere licensia entonces puede leer los comics.
						Intent intencion = new Intent( MenuComicActivity.this , ComicViewPager.class);
		      			
		      			intencion.putExtra("nombreComic", nombreComic);
		      			intencion.putExtra("idComic", idComic);
		      			// DataContext is set to this comic and its pages and activities are
		      			// selected before the reader is started.
		      			DataContext.setSelectedComicId(idComic);
		      			DataContext.selectPaginasFromComicId(idComic);
		      			DataContext.selectActividadesFromComicId(idComic);
		      			startActivity(intencion);
			    	}
			    	else // No tiene acceso a todos los comics.
			    	{ 
			    		soundEso.start();
			    		
			    		// Comics that require a license open the shop instead, passing the comic
			    		// id.
			    		Intent intencion = new Intent( getApplicationContext(), ShopActivity.class);
			    		intencion.putExtra("idComic", idComic);
						startActivity(intencion); 
			    	}
				}
			}
        });
	}
	
	/**
	 * This activity is passed both as context and as the listener it implements, along with the
	 * progress dialog and the billing helper; onTaskComplete handles the outcome.
	 */
	private void IniciaCargaComics()
	{
		CargaComics loader = new CargaComics(MenuComicActivity.this , MenuComicActivity.this , _mainDialog , mHelper );
		loader.execute(new String[] { "" } );
	}
	
	private void initialiseBilling()
	{
		// The dialog cannot be cancelled by back or by touching outside, so the user waits for
		// billing setup; it is hidden here only on failure, otherwise the loader receives it.
		_mainDialog = new ProgressDialog(this);
        _mainDialog.setIndeterminate(true);
        _mainDialog.setCancelable(false);
        _mainDialog.setCanceledOnTouchOutside(false);
        _mainDialog.setMessage("Conectando a la tienda...");
        _mainDialog.setTitle( "El Chavo y la Historia" );
        _mainDialog.show();

        // Prevents creating and starting a second helper if one already exists.
        if (mHelper == null)
        {
            mHelper = new IabHelper(this , DataContext.getStringToPlay() );
            mHelper.enableDebugLogging(true);

            mHelper.startSetup( new IabHelper.OnIabSetupFinishedListener()
            {
                @SuppressLint("LongLogTag")
				public void onIabSetupFinished(IabResult result)
                {
                    // mHelper is null once onDestroy has run, so a setup result arriving after
                    // destruction is ignored.
                    if (mHelper != null )
                    {
                        // On failure the dialog is hidden and the launch intent for the
                        // com.android.vending package is started; comics are not loaded in that
                        // case.
                        if ( !result.isSuccess())
                        { 
                        	Log.e( "ElChavoYLaHistoriaPingbooks" , "Problem setting up in-app billing: " + result.getMessage());
                        	
                            _mainDialog.hide();
                            
                            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
                    		startActivity(LaunchIntent);
                    		
                        } 
                        else { IniciaCargaComics(); }
                    }
                }
            });
        } 
	}
	
	@Override
	public void onTaskComplete(StatusMsg outPut) 
	{
        // Any status other than EXITO shows the same connection error dialog, and its OK button
        // only closes it.
        switch (outPut) 
        {
            case EXITO:
                            renderComics();
                            break;
            default:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("Error al obtener los datos, necesitas conexi\u00dbn Internet");
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
                break;
        }
    }
	
	@Override
	protected void onSaveInstanceState(Bundle guardarEstado)
	{
		super.onSaveInstanceState( guardarEstado);
		// Stores the music position so onRestoreInstanceState can put it into savePos after the
		// activity is recreated.
		if (introSound != null)
		{
			guardarEstado.putInt("posicion", introSound.getCurrentPosition());
		}
	}
    
    @Override
    protected void onRestoreInstanceState(Bundle recEstado)
    {
    	super.onRestoreInstanceState(recEstado);
 		if (recEstado != null)
		{
			savePos = recEstado.getInt("posicion");
		}
		
    }

    @Override 
	public void onPause()
	{
		super.onPause();
		// The position is captured before pausing so that onResume can seek back to it.
		savePos = introSound.getCurrentPosition();
	 
		if (introSound != null)
		{ 
			introSound.pause();
	    }
	}
	
	
    @Override
	public void onResume()
	{
		super.onResume();
		if (introSound != null)
		{
			introSound.seekTo(savePos);
			introSound.start();
		}
		// When the toggle was checked, clearing it fires the listener, which calls start on the
		// music; the mute state is therefore cleared on every resume.
		btnMute.setChecked(false); // Este set verifica el estado del Boton y todos sus cambios.
        
	}
	
    // Liberamos los sonidos de los botones, la musica de fondo y el helper de compras.
  	@Override
	public void onDestroy()
   	{
   		super.onDestroy(); 
   		// Each one-shot player is released here; introSound is also set to null so the null checks
   		// in the other callbacks skip it.
   		btnSoundFechas.release();
   		btnSoundFondos.release();
   		btnSoundMute.release();
   		btnSoundShare.release(); 
   		soundToing.release();
   		soundEso.release();
   		
   		if (introSound != null)
		{ 
			introSound.release();
		 	introSound = null;
	    } 

        if ( mHelper != null )
        {
        	// An IllegalArgumentException from dispose is caught and printed so destruction
        	// continues, and the helper is set to null either way.
        	try
        	{
        		mHelper.dispose();
        	}
        	catch ( IllegalArgumentException ex )
	        {
	        	ex.printStackTrace();
	        }
        }
        
        mHelper = null;
        
  	}
  
}
