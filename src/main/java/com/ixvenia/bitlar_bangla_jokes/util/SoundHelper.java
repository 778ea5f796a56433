/*
 * Keeps app-wide sound state in static fields: a flag that gates the start and touch sounds,
 * lazily made media players, and a single text-to-speech engine. speak creates the engine on first
 * use and parks its text in pendingText until onInit reports success. onInit then sets Bengali at
 * 0.8 speed and speaks the parked text. While speech runs, another speak call stops it instead of
 * starting new text, and the progress callbacks report start and end through speakingListener.
 * shutdownTts drops the engine so the next speak builds a new one.
 */
package com.ixvenia.bitlar_bangla_jokes.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import com.ixvenia.bitlar_bangla_jokes.R;
import com.ixvenia.bitlar_bangla_jokes.ui.activities.MainActivity;

import java.util.HashMap;
import java.util.Locale;

public class SoundHelper {
    /**
     * Gates only the two MediaPlayer sounds; speech does not check it.
     */
    public static boolean soundEnabled = true;
    static TextToSpeech tts;
    static String pendingText;
    public static SpeakingListener speakingListener;

    public static void initTts() {
        // The current MainActivity instance serves both as the engine's context and as the
        // speaking listener, so it must exist before any speak call.
        speakingListener = (MainActivity) MainActivity.instance;
        tts = new TextToSpeech(MainActivity.instance, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                Log.d("MainActivity", "TTS Init code:" + status);
                if (status == TextToSpeech.SUCCESS) {
                    Locale locBan = new Locale("bn");
                    tts.setLanguage(locBan);
                    tts.setSpeechRate(0.8f);

                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                            Log.d("MainActivity","TTS onStart");
                           speakingListener.setSpeaking(true);
                            // Progress comes on the engine's thread, and a Toast needs the main one.
                            MainActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.instance, "Playing...", Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            Log.d("MainActivity","TTS onDone");
                            speakingListener.setSpeaking(false);
                        }

                        @Override
                        public void onError(String utteranceId) {
                            Log.d("MainActivity","TTS onError");
                            speakingListener.setSpeaking(false);
                            MainActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MainActivity.instance, "Voice not found", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });

                    if (pendingText != null) {
                        String text = pendingText;
                        // Cleared before speaking so the parked text is spoken only once.
                        pendingText = null;
                        speak(text);
                    }
                }
            }
        });
    }

    public static MediaPlayer startSound;
    public final static void playStartSound(Context context) {
if(!soundEnabled) return;

        try {
            // Created once and reused; a clip that is already playing is left to finish rather
            // than restarted.
            if (startSound == null) {
                startSound = MediaPlayer.create(context, R.raw.start);
            }
            if (!startSound.isPlaying()) {
                startSound.start();
            }

        }
        catch(Exception e){
            // Failures, such as a null player from MediaPlayer.create making isPlaying throw, are
            // logged instead of propagated.
            Log.e("sound error",e.toString());
        }
    }


    public static void speak(String str) {
        if(tts==null) {
            // The engine binds in the background and drops what it gets before onInit, which
            // speaks this text once it is ready.
            pendingText = str;
            initTts();
            return;
        }
        // Acts as a toggle: a call during speech stops it and drops the new text.
        if(tts.isSpeaking()){
            tts.stop();
            speakingListener.setSpeaking(false);
            return;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The text doubles as the utterance id that the progress listener receives;
            // QUEUE_FLUSH discards anything still queued.
            tts.speak(str, TextToSpeech.QUEUE_FLUSH, null, str);

        } else {
            // Older versions take the utterance id through this map instead.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, str);
            tts.speak(str, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

    /**
     * Releases the engine bound to the activity that is going away; the next speak binds anew.
     */
    public static void shutdownTts() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    /**
     * MainActivity's instance is cast to this in initTts; the progress callbacks call it from the
     * engine's thread.
     */
    public interface SpeakingListener{
        void setSpeaking(boolean isSpeaking);
    }
    public static MediaPlayer touchSound;
    /**
     * Works like playStartSound, with its own player, so the two clips can overlap.
     */
    public final static void playTouchSound(Context context) {
        if(!soundEnabled) return;

        try {
            if (touchSound == null) {
                touchSound = MediaPlayer.create(context, R.raw.touch);
            }
            if (!touchSound.isPlaying()) {
                touchSound.start();
            }

        }
        catch(Exception e){
            Log.e("sound error",e.toString());
        }
    }
}
