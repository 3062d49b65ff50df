/*
 * Exposes two sound actions to JavaScript under the module name LinkAudio: a system key-press
 * click, and a notification sound played from a raw resource.
 */
package com.normenia.audio

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.normenia.linkorder.R

class AudioModule(val context:ReactApplicationContext) : ReactContextBaseJavaModule(context) {

  companion object {
    val TAG = AudioModule::class.simpleName
  }

  private var soundPool: SoundPool? = null
  internal var volume = 5f
  private var soundID: Int = 0

  @ReactMethod
  fun playTouchSound() {
    val audio : AudioManager? = reactApplicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    audio?.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD)
  }

  @ReactMethod
  fun playNotifySound() {
    // Each call releases the previous SoundPool, then builds a new one and reloads the sound.
    soundPool?.release()
    // Each pool allows up to 10 streams on the system stream. Loading is asynchronous, so playback
    // waits for the listener below, which plays the sound once without looping at normal rate.
    soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 1)
    soundID = soundPool!!.load(context, R.raw.order, 2)
    soundPool!!.setOnLoadCompleteListener { soundPool, sampleId, status ->
      //we play sound after loading is complete.
      soundPool.play(sampleId, volume, volume, 2, 0, 1f)
    }
  }

  override fun getName(): String {
    return "LinkAudio"
  }
}
