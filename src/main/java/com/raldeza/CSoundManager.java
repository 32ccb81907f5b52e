/*
 * Routes audio commands to two Android players: short effects are loaded into a SoundPool and
 * tracked as SoundItem objects, while one MediaPlayer plays one music track at a time. Sounds are
 * first registered by id with a raw resource id or a file path, and playMusic or loadSfx then
 * looks up that registration. Effects must be loaded before playSfx, stopSfx and the other
 * id-based calls can find them. Every effective volume is a per-kind scale multiplied by a total
 * scale, and the music state decides whether volume changes and resumeAll restart the music.
 * ProcCommand decodes a batch of packed integer commands into the same public methods.
 */
package com.raldeza;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Plays sound effects through a SoundPool and music through a single MediaPlayer. Init must run
 * before any other method, because every field starts null. m_IsPlayMusic is 0 before any music, 1
 * when paused or stopped, 2 when playing, and 3 when a volume below 0.05 holds it back.
 */
public class CSoundManager {
	
	/**
	 * Command codes read from the third int of each five-int record in ProcCommand.
	 */
	public static final int SF_playMusic = 1;
	public static final int SF_pauseMusic = 2;
	public static final int SF_resumeMusic = 3;
	public static final int SF_stopMusic = 4;
	public static final int SF_setMusicVolumeScale = 5;
	public static final int SF_playSfx = 6;
	public static final int SF_stopSfx = 7;
	public static final int SF_pauseSfx = 8;
	public static final int SF_resumeSfx = 9;
	public static final int SF_changeSfxRate = 10;
	public static final int SF_changeSfxVolume = 11;
	public static final int SF_setSfxVolumeScale = 12;
	public static final int SF_pauseAll = 13;
	public static final int SF_resumeAll = 14;
	public static final int SF_stopAll = 15;
	public static final int SF_vibrate = 16;
	public static final int SF_SetMaxSfxVolume = 17;
	public static final int SF_SetMaxMusicVolume = 18;
	public static final int SF_LoadSfx = 19;
	
    /**
     * One map holds registrations for both music and effects, so a second call with the same
     * idSound replaces the earlier entry. A nonzero resID is later preferred over strPath.
     */
    public void RegisterSoundPath(int idSound,int resID,String strPath)
    {
    	IdealSoundID soundID=new IdealSoundID(resID, strPath);
    	m_musicMap.put(idSound, soundID);
    }
    /**
     * Counts registrations, not loaded effects.
     */
    public int GetRegisterSoundPathCount()
    {
    	return m_musicMap.size();
    }
	/**
	 * The SoundPool plays at most four streams at once on the music stream. All three volume
	 * scales start at 1.0, so the first playback is at full volume.
	 */
	public void Init(Context context){
		m_context = context;
		m_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		m_musicMap = new HashMap<Integer, IdealSoundID>();
		m_soundPoolMap = new HashMap<Integer, SoundItem>();
		m_MediaPlayer = new MediaPlayer();
		m_Vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		m_MusicVolumeScale = 1.0F;
		m_SfxVolumeScale = 1.0F;
		m_TotalVolumeScale=1.0F;
	}
	/**
	 * Everything is stopped before both players are released, and the maps and players are left
	 * null, so any later call needs a fresh Init.
	 */
	public void UnInit(){
		stopAll();
		m_soundPool.release();
		m_soundPool = null;
		m_MediaPlayer.release();
		m_MediaPlayer = null;
		m_musicMap.clear();
		m_musicMap = null;
		m_soundPoolMap.clear();
		m_soundPoolMap = null;
	}
	
	/**
	 * Follows the Vibrator pattern form: alternating off and on durations in milliseconds, with
	 * repeat as the index to loop from or -1 for a single pass.
	 */
	public void vibrate(long[] pattern,int repeat)
	{
		m_Vibrator.vibrate(pattern,repeat);
	}
	
	public void vibrate(int milliseconds)
	{
		//动译会议长度为milliseconds的一次震动
		m_Vibrator.vibrate(milliseconds);
	}
	/**
	 * The per-kind scales are reapplied unchanged, so only their product with the new total
	 * changes.
	 */
	public void setTotalVolueScale(float scale)
	{
		m_TotalVolumeScale=scale;
		// setMusicVolumeScale runs first with the new total, and the check below then acts on its
		// state. E.g. music 0.5 with total 0.08 gives 0.04, so music pauses with state 3 and is
		// not restarted here.
		setMusicVolumeScale(m_MusicVolumeScale);
		setSfxVolumeScale(m_SfxVolumeScale);
		if(m_TotalVolumeScale<0.05f&&m_IsPlayMusic==2)
		{
			m_MediaPlayer.pause();
			m_IsPlayMusic=3;
		}
		else if(m_TotalVolumeScale>0.05f&&m_IsPlayMusic==2)
		{
			m_MediaPlayer.start();
			m_IsPlayMusic=2;
		}
		Log.e("idealx","setTotalVolueScale:scale=" + scale + "m_TotalVolumeScale" + m_TotalVolumeScale);
	}
	public void setMusicVolumeScale( float scale ){
		m_MusicVolumeScale = scale;
		float tScale = scale * m_TotalVolumeScale;
		m_MediaPlayer.setVolume(tScale, tScale);
		// A value of exactly 0.05 neither pauses nor starts the music. Only playing music pauses,
		// and only music that a low volume held back starts.
		if(tScale<0.05f&&m_IsPlayMusic==2)
		{
			m_MediaPlayer.pause();
			m_IsPlayMusic=3;
		}
		else if(tScale>0.05f&&m_IsPlayMusic==3)
		{
				m_MediaPlayer.start();
				m_IsPlayMusic=2;
		}
	}

	/**
	 * Expects uid to have been loaded by loadSfx. The item's m_rate is what playSfx later passes
	 * to SoundPool.play.
	 */
	public void changeSfxRate(int uid, float rate){
		SoundItem item = m_soundPoolMap.get( uid );
		item.SetRate(rate);	
		Log.e("idealx","changeSfxRate");
	}

	/**
	 * The given volumes are multiplied by both scales; e.g. 0.5 with effect scale 0.8 and total
	 * 1.0 gives 0.4 on that side.
	 */
	public void changeSfxVolume(int uid, float lVolume, float rVolume){
		SoundItem item = m_soundPoolMap.get( uid );
		item.SetVolume(m_SfxVolumeScale * lVolume*m_TotalVolumeScale, m_SfxVolumeScale * rVolume*m_TotalVolumeScale);
		Log.e("idealx","changeSfxVolume");
	
	}

	/**
	 * Every loaded item gets the plain product of scale and total on both sides, which replaces
	 * any per-item volume set by changeSfxVolume. Effects loaded later pick up the new value in
	 * loadSfx.
	 */
	public void setSfxVolumeScale( float scale ){
		m_SfxVolumeScale = scale;
		float tScale = scale * m_TotalVolumeScale;
		Iterator<Entry<Integer, SoundItem>> iter = m_soundPoolMap.entrySet().iterator();
		while( iter.hasNext() ){
			Entry<Integer, SoundItem> entry = iter.next();
			SoundItem item = entry.getValue();
			item.SetVolume(tScale, tScale);
			
		}

	}

	/**
	 * Nothing happens when the file is missing; playMusic has already reset the player, so the old
	 * track stays stopped and m_IsPlayMusic keeps its previous value. Errors from setDataSource or
	 * prepare are only printed, and the method still goes on to start playback.
	 */
	private void playMusicFromPath( String strPath, int uLoop ){
		File file = new File( strPath );
		if ( file.exists() ) {
			m_MediaPlayer.setLooping( uLoop != 0 );
			try {
				m_MediaPlayer.setDataSource(strPath);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
			float volume = m_MusicVolumeScale* m_TotalVolumeScale;
			m_MediaPlayer.setVolume( volume, volume );
			try {
				m_MediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Below 0.05 the music is prepared but not started. State 3 keeps resumeAll from
			// starting it.
			if(volume<0.05f)
				m_IsPlayMusic=3;
			else{
				m_IsPlayMusic=2;
				m_MediaPlayer.start();
			}
		}
	}
	
	/**
	 * Same flow as playMusicFromPath, but the track is read from a raw resource through its file
	 * descriptor, start offset and length.
	 */
	private void playMusicFromID( int rawID, int uLoop ){
		AssetFileDescriptor afd = m_context.getResources().openRawResourceFd(rawID);
		if ( afd != null ) {
			m_MediaPlayer.setLooping( uLoop != 0 );
			try {
				m_MediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			float volume = m_MusicVolumeScale* m_TotalVolumeScale;
			m_MediaPlayer.setVolume( volume, volume );
			try {
				m_MediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(volume<0.05f)
				m_IsPlayMusic=3;
			else{
				m_IsPlayMusic=2;
				m_MediaPlayer.start();
			}
		}
	}

	/**
	 * The player is reset first, so even an unknown id stops the current track. A nonzero
	 * m_SoundID selects the raw resource and otherwise the path is used; e.g. after
	 * RegisterSoundPath(7, 0, path), id 7 plays from path.
	 */
	public void playMusic(int idmusic, int uLoop){
		m_MediaPlayer.reset();
		IdealSoundID soundiid=m_musicMap.get(idmusic);
		if ( null==soundiid) {
			Log.e("ideal","playMusic cant found music id  "+idmusic);
		} else {
			if(soundiid.m_SoundID!=0)
			{
				playMusicFromID(soundiid.m_SoundID, uLoop);
			}
			else
			{
				playMusicFromPath(soundiid.m_SoundStr, uLoop);		
			}
			
		}
	}
 
	/**
	 * State 1 marks a deliberate pause, so neither a volume rise nor resumeAll restarts the music.
	 */
	public void pauseMusic(){
		m_IsPlayMusic=1;
		m_MediaPlayer.pause();
	}

	/**
	 * Sets state 2 and starts without checking the volume, so music resumes even when the combined
	 * volume is under 0.05.
	 */
	public void resumeMusic(){
		m_IsPlayMusic=2;
		m_MediaPlayer.start();
	}

	/**
	 * The reset after stop puts the player back in its idle state so it can take a new data
	 * source.
	 */
	public void stopMusic(){
		m_IsPlayMusic=1;
		m_MediaPlayer.stop();
		m_MediaPlayer.reset();
	}
	/**
	 * Any earlier sample for the same id is unloaded first, so a reload does not leave the old one
	 * in the pool. The new SoundItem is built with the current combined effect volume. SoundPool
	 * loads in the background, so a play right after this may be silent.
	 */
	public void loadSfx(int idSound)
	{
		IdealSoundID soundiid=m_musicMap.get(idSound);
		if ( null==soundiid) {
			Log.e("ideal","cant found sfx id  "+idSound);
		} else {
			int soundid=0;
			float volume = m_SfxVolumeScale*m_TotalVolumeScale;
			unload(idSound);
			if(soundiid.m_SoundID!=0)
			{
				soundid=m_soundPool.load(m_context, soundiid.m_SoundID, 1);
			}
			else
			{
				soundid = m_soundPool.load(soundiid.m_SoundStr, 1);
			}
			
			SoundItem	item = new SoundItem(m_soundPool, soundid, 0, volume, volume, 1.0f);
			m_soundPoolMap.put(idSound, item);
		}
	}
	/**
	 * For an id that was never loaded only the map removal runs, and it changes nothing.
	 */
	public void unload(int idSound)
	{
		SoundItem item = m_soundPoolMap.get( idSound );
		if(item!=null)
			m_soundPool.unload(item.m_soundID);
		m_soundPoolMap.remove(idSound);
	}
	/**
	 * Frees every sample from the pool and empties the map; streams that are already playing are
	 * not stopped here.
	 */
	public void unloadAll(){
		Iterator<Entry<Integer, SoundItem>> iter = m_soundPoolMap.entrySet().iterator();
		while( iter.hasNext() ){
			Entry<Integer, SoundItem> entry = iter.next();
			SoundItem item = entry.getValue();
			m_soundPool.unload(item.m_soundID);
		}
		m_soundPoolMap.clear();
	}
	
	/**
	 * Plays only when the item's left volume is above 0.05, so a muted item starts no stream and
	 * keeps its old stream id. uLoop goes to SoundPool as its loop count, where -1 loops forever.
	 * The returned stream id is kept, so stopSfx, pauseSfx and resumeSfx act on the latest play.
	 */
	public void playSfx(SoundItem item, int uLoop){

		Log.e("idealx","playSfx");
	
			
			if(item.m_lVolume > 0.05f){
				item.m_streamID = m_soundPool.play(item.m_soundID, item.m_lVolume, item.m_rVolume, 1, uLoop, item.m_rate);
			}
		
		
	}

	/**
	 * Expects uid to have been loaded through loadSfx.
	 */
	public void playSfx(int uid, int uLoop){
		SoundItem item = m_soundPoolMap.get( uid );
		playSfx(item, uLoop);
	}

	/**
	 * A stream id of 0 means no stream was started, so there is nothing to stop.
	 */
	public void stopSfx(SoundItem item){
		if( item.m_streamID != 0 ){
			m_soundPool.stop( item.m_streamID );
		}
	}
	
	public void stopSfx(int uid){
		SoundItem item = m_soundPoolMap.get( uid );
		stopSfx(item);
	}
	
	public void pauseSfx(SoundItem item){
		if( item.m_streamID != 0 ){
			m_soundPool.pause( item.m_streamID );
		}
	}

	public void pauseSfx(int uid){
		SoundItem item = m_soundPoolMap.get( uid );
		pauseSfx(item);
	}

	public void resumeSfx(SoundItem item){
		if( item.m_streamID != 0 ){
			m_soundPool.resume( item.m_streamID );
		}
	}
	
	public void resumeSfx(int uid){
		SoundItem item = m_soundPoolMap.get( uid );
		resumeSfx(item);
	}

	/**
	 * The music is paused without touching m_IsPlayMusic, so resumeAll can restore the earlier
	 * state.
	 */
	public void pauseAll(){
		Iterator<Entry<Integer, SoundItem>> iter = m_soundPoolMap.entrySet().iterator();
		while( iter.hasNext() ){
			Entry<Integer, SoundItem> entry = iter.next();
			SoundItem item = entry.getValue();
			pauseSfx( item );
		}
		m_MediaPlayer.pause();
	}

	/**
	 * Only state 2 restarts the music and state 1 stays paused. States 0 and 3 are left as they
	 * are, so music held back by a low volume waits for a volume change.
	 */
	public void resumeAll(){
		Iterator<Entry<Integer, SoundItem>> iter = m_soundPoolMap.entrySet().iterator();
		while( iter.hasNext() ){
			Entry<Integer, SoundItem> entry = iter.next();
			SoundItem item = entry.getValue();
			resumeSfx( item );
		}
		
		if(m_IsPlayMusic==2){
			Log.e("idealx","m_TotalVolumeScale:m_IsPlayMusic"+m_TotalVolumeScale+m_IsPlayMusic);
			m_MediaPlayer.start();	
		}
		else if(m_IsPlayMusic==1)
			m_MediaPlayer.pause();
	}

	/**
	 * Unlike stopMusic, this does not reset the player; playMusic resets before it loads the next
	 * track.
	 */
	public void stopAll(){
		Iterator<Entry<Integer, SoundItem>> iter = m_soundPoolMap.entrySet().iterator();
		while( iter.hasNext() ){
			Entry<Integer, SoundItem> entry = iter.next();
			SoundItem item = entry.getValue();
			stopSfx( item );
		}
		m_IsPlayMusic=1;
		m_MediaPlayer.stop();
	}
	
	// each command takes 5 ints: id, arg, type, value1, value2
	public void ProcCommand( int[] buffer, int uCount ){
		// uCur steps five ints per command, so buffer must hold at least uCount * 5 ints. Unknown
		// types do nothing but still advance the cursor.
		int uCur = 0;
		for(int i=0;i<uCount;i++){
			int type = buffer[uCur+2];
			if( type == SF_playMusic ){
				playMusic( buffer[uCur], buffer[uCur+1] );
				}
			else if( type == SF_pauseMusic ){
				pauseMusic();
				}
			else if( type == SF_resumeMusic ){
				resumeMusic();
			}
			else if( type == SF_stopMusic ){
				stopMusic();
				}
			else if( type == SF_setMusicVolumeScale ){
				// Scales arrive as 16.16 fixed point: 32768 / 65536 gives 0.5.
				float scale = (float)buffer[uCur+3]/65536;
				setMusicVolumeScale( scale );
				}
			else if( type == SF_playSfx ){
				playSfx( buffer[uCur], buffer[uCur+1] );
			}
			else if( type == SF_stopSfx ){
				stopSfx( buffer[uCur] );
			}
			else if( type == SF_pauseSfx ){
				pauseSfx( buffer[uCur] );
			}
			else if( type == SF_resumeSfx ){
				resumeSfx( buffer[uCur] );
			}
			else if( type == SF_changeSfxRate ){
				SoundItem item = m_soundPoolMap.get( buffer[uCur] );
				item.SetRate( (float)buffer[uCur+3]/65536 );
			}
			else if( type == SF_changeSfxVolume ){
				SoundItem item = m_soundPoolMap.get( buffer[uCur] );
				// The left and right values are 16.16 fixed point and are multiplied by both
				// scales; e.g. 65536 with both scales at 1.0 gives 1.0.
				item.SetVolume( m_SfxVolumeScale * buffer[uCur+3]*m_TotalVolumeScale/65536, m_SfxVolumeScale * buffer[uCur+4]*m_TotalVolumeScale/65536 );
			}
			else if( type == SF_setSfxVolumeScale ){
				float scale = (float)buffer[uCur+3]/65536;
				setSfxVolumeScale( scale );
			}
			else if( type == SF_pauseAll ){
				pauseAll();
				}
			else if( type == SF_resumeAll ){
				resumeAll();
				}
			else if( type == SF_stopAll ){
				stopAll();
			}
			else if( type == SF_vibrate ){
				// The arg field is the duration in milliseconds.
				vibrate(buffer[uCur+1]);
			}
			else if( type == SF_SetMaxSfxVolume ){
				// Here the scale comes from the arg field as a percentage: 80 gives 0.8.
				float scale = (float)buffer[uCur+1]/100;
				setSfxVolumeScale( scale );
			}
			
			else if( type == SF_SetMaxMusicVolume ){
				float scale = (float)buffer[uCur+1]/100;
				setMusicVolumeScale( scale );
			}
			else if(type == SF_LoadSfx)
			{
				loadSfx(buffer[uCur]);
			}

			uCur = uCur + 5;
		}
	}

	/**
	 * Registrations for music and effects, keyed by the caller's sound id.
	 */
	private HashMap<Integer, IdealSoundID> m_musicMap;
	/**
	 * Loaded effects, keyed by the same id as their registration.
	 */
	private HashMap<Integer, SoundItem> m_soundPoolMap;
	private Context m_context;
	private SoundPool m_soundPool;
	private MediaPlayer m_MediaPlayer;
	private Vibrator m_Vibrator;
	private float m_MusicVolumeScale;
	private float m_SfxVolumeScale;
	private float m_TotalVolumeScale;
	private int m_IsPlayMusic=0;
}
