/*
 * Lists a fixed set of sound clips with a banner and an interstitial ad. Tapping a row plays its
 * clip, and long-pressing opens a menu that either copies the clip to external storage and makes
 * it the default ringtone, notification or alarm, or shares the packaged clip. The list position
 * indexes the parallel arrays sonidos and title. The long-press position is kept in a field so the
 * dialog callback and compartir can read it later. The interstitial is loaded once in onCreate and
 * shown on the back key or when opening principal.
 */
package com.dradanor.tonosparawhatsapp;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class electro extends ActionBarActivity {

    ListViewAdapter adaptador;
    ImageView imgImg;
    /**
     * position holds the index last started by reproducir, which compares it to decide between
     * stopping and switching clips.
     */
    int position,position2;
    /**
     * Replaced by a fresh player each time a different clip starts, and released in onDestroy.
     */
    MediaPlayer mp = new MediaPlayer ();
    Button princi;
    private InterstitialAd interstitial;
    private long tiempoInicial = System.currentTimeMillis();
    private long intervalo;
    AdSize adSize = AdSize.SMART_BANNER;


    /**
     * Parallel to title, and both hold 29 entries: index i is the raw clip whose display name and
     * saved file name are title[i]. Add or remove entries in both arrays at the same index.
     */
    int[] sonidos = {R.raw.amante, R.raw.esperando,R.raw.vieja,R.raw.vieja2,
            R.raw.gordo, R.raw.tuyo,R.raw.desmaterialices,R.raw.conejito,R.raw.colesteror,
            R.raw.amor,R.raw.carnal,R.raw.huevo,R.raw.padre, R.raw.chale,R.raw.aprietame,
            R.raw.corazon,R.raw.estallar,R.raw.ver,R.raw.coge,R.raw.futbolero, R.raw.puteada,
            R.raw.sexy,R.raw.senor,R.raw.putotelefono,R.raw.argentino,
            R.raw.estornudo,R.raw.mensaje,R.raw.disculp,R.raw.contesta};


    String[] title = {"Te llama la amante ","No voy a esperar" , "Te llama tu vieja","Quitame a tu vieja","Gordo contesta",
            "¿Eso es tuyo? que rico","Antes de que te desmaterialices","Contestame conejito",
            "Colesterol es eterno","Amor tenes un mensaje","Sabes que carnal","A Quien A Huevo Mata","Habla su padre",
            "Chale constesta","Aprietame los botones","Amorcito corazon","Mensaje va estallar","A ver a que horas",
            "Coge el telefono","Futbolero","Amor coge el telefono","Bruja sexy","Disculpe señor",
            "Coge el puto telefono","Argentina contesta el telefono","Gemido estornudo","20 mensajes se columpiaban",
            "Disculpe tiene un mensaje","1,2,3 contesta"};


    int[] imagenes = new int[] {  };





    /**
     * Does nothing if the interstitial has not finished loading, so callers never wait for it.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

     public void run(){
        while(true) {
            long tiempoActual = System.currentTimeMillis();
            if(tiempoActual - tiempoInicial >= intervalo){
                displayInterstitial();
                tiempoInicial = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        princi = (Button)findViewById(R.id.textView);

        final float density = getResources().getDisplayMetrics().density;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // density times DENSITY_DEFAULT (160) is the screen's dpi, so each quotient is a side
        // length in inches. For 1080x1920 at density 3: 1080/480 = 2.25 and 1920/480 = 4, so the
        // diagonal is sqrt(5.06 + 16), about 4.6, which gives BANNER.
        double x = Math.pow(dm.widthPixels/(density*DisplayMetrics.DENSITY_DEFAULT), 2);
        double y = Math.pow(dm.heightPixels/(density*DisplayMetrics.DENSITY_DEFAULT), 2);
        double screenDiagonal = Math.sqrt(x + y);

         // Diagonals over 8 inches get FULL_BANNER, over 6 get MEDIUM_RECTANGLE, and anything else
         // gets BANNER.
         if(screenDiagonal>8){
           adSize = AdSize.FULL_BANNER;
           } else if (screenDiagonal > 6){
           adSize = AdSize.MEDIUM_RECTANGLE;  //size of Medium rectangle add is 300 x 250
           } else{
           adSize = AdSize.BANNER;    // size of standard banner is 320 x 50
           }

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The computed size goes to a newly created AdView, while the layout's adView above keeps
        // its own size.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(adSize);

        // Must run before any call to displayInterstitial, which dereferences this field.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest2);




        ListView list= (ListView)findViewById(R.id.list3);
        adaptador = new ListViewAdapter(this, title, imagenes);
        list.setAdapter(adaptador);

        // The tapped row's position is passed straight through as an index into sonidos.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reproducir(position);
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field because the dialog's click callback runs after this method
                // returns. That callback and compartir read the index from here.
                position2=position;
                // The order of these labels fixes the item indices 0 to 3 handled in the switch
                // below.
                final CharSequence[] items = {"Establecer como tono de llamada", "Establecer como SMS/Notificación/Whatsapp", "Establecer como Alarma","Compartir"};

                AlertDialog.Builder builder = new AlertDialog.Builder(electro.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                if (saveas(RingtoneManager.TYPE_RINGTONE,position2))
                                    Toast.makeText(getApplicationContext(), "Se estableció como tono llamada", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                if (saveas(RingtoneManager.TYPE_NOTIFICATION,position2))
                                    Toast.makeText(getApplicationContext(), "Se estableció como SMS/Notificación/Whatsapp", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                if (saveas(RingtoneManager.TYPE_ALARM,position2))
                                    Toast.makeText(getApplicationContext(), "Se estableció como Alarma", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                compartir();
                                break;
                        }
                        // Closes the menu after any choice, including a failed save, which shows
                        // no toast.
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();

                // Returning true consumes the long click, so the item click does not also play the sound.
                return true;
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The interstitial is offered first, then the default handling still runs, so the activity
        // still goes back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            displayInterstitial();
        }
        return super.onKeyDown(keyCode,event);
    }


    /**
     * Shows the interstitial if it is ready, then opens principal.
     */
    public  void onClickinicio(View v){
        Intent i = new Intent(this, principal.class);
        displayInterstitial();
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mp != null) mp.release();
        super.onDestroy();
    }

    /**
     * Copies clip sonidos[position] to <external storage>/media/audio/ringtones/<title>, registers
     * it in MediaStore with the flag for type, and makes that row the default for type. Returns
     * false only when reading or writing the file fails. For example, TYPE_NOTIFICATION at
     * position 0 writes ".../ringtones/Te llama la amante " (trailing space included) and sets
     * IS_NOTIFICATION.
     */
    public boolean saveas(int type,int position){

        InputStream fIn = getBaseContext().getResources().openRawResource(sonidos[position]);
        byte[] buffer = null;
        try{
            // The whole clip is read with one read call into a buffer sized by available().
            buffer = new byte[fIn.available()];
            fIn.read(buffer);
            fIn.close();
        }
        catch (IOException e){
            return false;
        }


        String path =  Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones/";
        String filename = title[position];

        Log.i("Tonos","path: "+path);
        boolean exists = (new File(path)).exists();
        // The result of mkdirs is not checked. If the folder cannot be made, the open below throws
        // FileNotFoundException and the method returns false.
        if (!exists){new File(path).mkdirs();}

        // Try-with-resources closes the stream on every path. An existing file with the same title
        // is overwritten.
        try (FileOutputStream save = new FileOutputStream(path +filename)) {
            save.write(buffer);
            save.flush();
        }
        catch(FileNotFoundException e){
            return false;
        }
        catch (IOException e){
            return false;
        }

        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path + filename)));

        File file = new File(path, filename);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, filename);
        // The MIME type is fixed at audio/ogg for every clip.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");

        // type is passed to setActualDefaultRingtoneUri below. Any other type sets
        // no flag column.
        if(RingtoneManager.TYPE_RINGTONE==type){
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);}
        else if (RingtoneManager.TYPE_NOTIFICATION==type){
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);}
        else if(RingtoneManager.TYPE_ALARM==type){
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        }

        // Because the path is under the external storage directory, this resolves to the external
        // audio table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // The row inserted here is what becomes the default for this type.
        Uri newUri = this.getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(this, type, newUri);
        Log.i("wkapp", "llego al final de la escritura");
        return true;


    }

    /**
     * Shares the clip picked by the last long press, read from position2.
     */
    public  void compartir(){


        String path = Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones/";
            String  filename = title[position2];

             Log.i("Tonos", "path: " + path);

             // Asks the media scanner about the same path that saveas writes to, whether or not
             // that file exists yet.
             this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                     Uri.parse("file://" + path + filename)));

             File file = new File(path, filename);
             ContentValues values = new ContentValues();
             values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
             values.put(MediaStore.MediaColumns.TITLE, filename);
             values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");


            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + sonidos[position2]);

             Intent share = new Intent();
             share.setAction(Intent.ACTION_SEND);
             share.putExtra(Intent.EXTRA_TEXT, "");
             share.putExtra(Intent.EXTRA_STREAM, uri);
             share.setType("audio/mp3");
             // Lets the receiving app read the resource URI.
             share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
             startActivity(Intent.createChooser(share, "Compartir tono"));

        }

    /**
     * A tap on the clip that is playing stops it. Any other tap starts the tapped clip from the
     * beginning. For example, tapping 3 plays it, tapping 3 again stops it, and a third tap
     * creates a new player and plays it again. Tapping 5 while 3 plays switches to 5.
     */
    public void reproducir(int position) {

        if (mp.isPlaying() && this.position == position) {
            mp.stop();
        } else {
            this.position = position;
            try {
                // The old player is reset and released before it is replaced, which frees its
                // resources.
                mp.reset();
                mp.release();
                mp = MediaPlayer.create(this, sonidos[position]);
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mp.seekTo(0);
                mp.start();
            } catch (Exception e) {
                Toast.makeText(getApplication(), "error exception", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
