/*
 * Drawing surface for a multi-frame animation, where each frame is an AnimationState with its own
 * drawing history. All drawing goes into an offscreen layer, frameBitmap. Touches in DRAW mode add
 * path items and touches in MOVE mode drag items. draw() copies the layer to the screen at the
 * current frame's offset. In PLAYER mode the same draw pass steps playIndex through the frames.
 * onBeforeDraw repaints the background and a faint copy of the previous frame. exportVideo renders
 * every frame to numbered JPEG files on a worker thread, runs an ffmpeg command over them, and
 * reports the end through CompilerVideoListener. The layer only exists after onSizeChanged, so
 * drawing and export depend on the view having been sized.
 */
package com.eldator.animationmaker.lienzos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import app.eldator.com.surfacetools.DrawListener;
import app.eldator.com.surfacetools.PreviewSurfaceView;
import app.eldator.com.surfacetools.shapes.DrawingHistory;
import app.eldator.com.surfacetools.shapes.Item;
import app.eldator.com.surfacetools.shapes.ItemGroup;
import app.eldator.com.surfacetools.shapes.PathItem;
import app.eldator.com.surfacetools.shapes.StackListener;

import com.eldator.animationmaker.R;
import com.eldator.animationmaker.utils.TimeStamp;
import com.eldator.animationmaker.state.AnimationState;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Registers itself as its own draw listener and as listener of the current frame's history, so
 * both kinds of callback come back into this view.
 */
public class SurfaceStudio extends PreviewSurfaceView implements DrawListener, StackListener {

    /**
     * Used whenever no background bitmap is loaded, both for the layer and for every exported
     * frame.
     */
    private int backgroundColor = Color.WHITE;
	public enum Mode{DRAW, MOVE, NONE, PLAYER }
	
	private Mode mode = Mode.DRAW;
    /**
     * Starts with one frame, and removeFrame never drops below one, so frames.get(currentFrame)
     * always has something to return.
     */
    private ArrayList<AnimationState> frames;
    /**
     * Zero-based index of the frame being edited; the frame-navigation methods return it plus one.
     */
    private int currentFrame = 0;
    /**
     * Null until copyShapes runs; pasteShapes reads it.
     */
    private ItemGroup clipboard;
	protected Bitmap frameBitmap;
    private Canvas frameCanvas;

    private BgEditor.BgEditorListener focusListener;
	private Item drawTool;
	/**
	 * Copied into getParams().fps on each play() and passed to ffmpeg as -framerate on export.
	 */
	private int fps = 2;
    /**
     * Zero-based frame used by playback, kept apart from currentFrame so playing does not change
     * which frame is edited.
     */
    private int playIndex = 0;
    private PlayerListener playerListener;
	private boolean playing = false;
	private boolean loop = true;
    private Bitmap backgroundBitmap;
    Paint paint = new Paint();
    private PointF lastTouch = new PointF();
    /**
     * -1 means no item is selected in MOVE mode.
     */
    private int selectedIndex = -1;
    	
	public SurfaceStudio(Context context) {
		super(context);
		initialize();
	}
	
	public SurfaceStudio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public SurfaceStudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Every constructor ends here. It sets up one empty frame, a PathItem tool, the red
	 * semi-transparent 3px stroke used for selection boxes, and starts loading the ffmpeg binary.
	 */
	private void initialize(){
		
		//Detectar el lienzo sus caracteristicas
		setDrawingListener(this);
		
		frames = new ArrayList<>();
        frames.add(new AnimationState());
		drawTool = new PathItem();
		paint.setColor(Color.RED);
		paint.setAlpha(200);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0f);
        // Each method that changes currentFrame repeats this call, so history callbacks always
        // come from the frame on screen.
        frames.get(currentFrame).getHistory().setListener(this);
		ffmpeg = FFmpeg.getInstance(getContext());
        initFfmpeg();
	}

    /**
     * Builds a fresh layer at the new size, with the background image stretched over the whole w
     * by h area. Anything drawn before is dropped until a history redraw.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //Definir la capa para dibujar sobre esta y luego en el surfaceView
        frameBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        frameCanvas = new Canvas(frameBitmap);
        if(backgroundBitmap!= null){
            frameCanvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), new Rect(0, 0, w, h), null);
        }else{
            frameCanvas.drawColor(backgroundColor);
        }
    }

	/**
	 * Clears the screen canvas, then blits the layer at the current frame's offset. Nothing is
	 * drawn before onSizeChanged has created the layer.
	 */
	@Override
	public void draw(Canvas canvas) {

        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		if(frameBitmap != null && frames.get(currentFrame) != null){
			switch (mode) {
			case PLAYER:

				// The listener gets the index before it advances. With 3 frames and loop on,
				// playIndex goes 0, 1, 2, 0. With loop off, reaching index 2 stops playback and
				// resets playIndex to 0.
				if(isPlaying()){
                    //Si existe un listenner emitir el evento
                    if(playerListener != null)
                        playerListener.onFrameChanged(playIndex);

                    if((playIndex + 1) >= frames.size()){

						if(isLoop()){
							playIndex = 0;
						}else{
                            playing = false;

                            // stop() and the reset happen together under this object's lock.
                            synchronized (SurfaceStudio.this) {
                                stop();
                                playIndex = 0;
                            }
                        }
					}
					else if(isPlaying()){
                        playIndex++;
                    }
				}
				canvas.drawBitmap(frameBitmap, frames.get(currentFrame).offset.x, frames.get(currentFrame).offset.y, null);
                frames.get(playIndex).getHistory().redraw(frameCanvas);
				break;

            case NONE:
                canvas.drawBitmap(frameBitmap, frames.get(currentFrame).offset.x, frames.get(currentFrame).offset.y, null);
                break;
			default:
                canvas.drawBitmap(frameBitmap, frames.get(currentFrame).offset.x, frames.get(currentFrame).offset.y, null);
				// Selection boxes go onto the screen canvas, not the layer, so they never become
				// part of the frame or the export.
				if(mode == Mode.MOVE){
					//Buscar el objeto candidato a se manipulado

                    DrawingHistory history = frames.get(currentFrame).getHistory();
					// Draws one box for the selected item. Otherwise it draws boxes for the first
					// getCursor() items, capped at size().
					if(selectedIndex >= 0 ){
						//Dibujar el cuadro de seleccion solo del objeto principal
						canvas.drawRect(history.getItems().get(selectedIndex).getBounds(), paint);
					}else{
						//Dibujar todos los cuadros de seleccion
						for(int i=0; i < history.getCursor() && i < history.size(); i++){
							canvas.drawRect(history.getItems().get(i).getBounds(), paint);
						}
					}
				}

				break;
			}
		}
	}

	/**
	 * Consumes every event. In PLAYER mode it does nothing and skips invalidate, so touches cannot
	 * disturb playback.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode != Mode.PLAYER) {
			switch (mode) {
			case DRAW:
				// A new stroke hides the width panel through the focus listener.
				if(event.getAction() == MotionEvent.ACTION_DOWN && focusListener != null){
					focusListener.hideGrosorPanel();	
				}
				//Tocar la capa para dibujar sobre esta y luego en el surfaceView
				if(drawTool != null)
					drawTool.onTouch(event);
				// On finger up the finished tool is pushed into the history and replaced by a
				// PathItem built from its paint, so the colour and width carry over to the next
				// stroke.
				if(event.getAction() == MotionEvent.ACTION_UP){
					//Subir la figura en el historial y configurar una nueva
                    frames.get(currentFrame).getHistory().push(drawTool);
					drawTool = new PathItem(drawTool.getPaint());
				}
				//Dibujar sobre esta y luego en el surfaceView
				drawTool.draw(frameCanvas);
				break;
			case MOVE:

				float x = event.getX();
				float y = event.getY();
				
				frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                redrawBackground();
                DrawingHistory history = frames.get(currentFrame).getHistory();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//Seleccionar el primer objeto compatible con la seleccion
					lastTouch.set(x, y);
					//Seleccionar un objeto y dibujar en transparencia el resto
					boolean flag = true;
					// Scans from the last item to the first, so the last-pushed item under the
					// finger wins. Every other item, including further hits, drops to alpha 100.
					// With no hit, all items are faded and selectedIndex stays -1.
					for(int i= history.size() - 1; i >= 0; i--){
						if(history.getItems().get(i).contains((int) x, (int) y) && flag){
							selectedIndex = i;
							flag = false;
						}else{
							//Dibujar en transparencia el resto
							history.getItems().get(i).setAlpha(100);
						}
					}
					break;
				// Moves by the change since the last event. For example, from (100,50) to (110,45)
				// it calls move(10,-5).
				case MotionEvent.ACTION_MOVE:
					//Si el indice seleccionado es mayor que cero, mover el objeto seleccionado
					if(selectedIndex >= 0)
						history.getItems().get(selectedIndex).move(x - lastTouch.x, y - lastTouch.y);
					lastTouch.set(x, y);
					break;
				case MotionEvent.ACTION_UP:
					// Restores full opacity on all items and clears the selection.
					for(int i=0; i < history.size(); i++){
						//Restaurar la opacidad
						history.getItems().get(i).setAlpha(255);
					}
					//Deseleccionar
					selectedIndex = -1;
					
					break;
				}
				
				frames.get(currentFrame).getHistory().redraw(frameCanvas);
				break;
			}
		}
		if(mode != Mode.PLAYER)
			invalidate();
		return true;
	}

	public int getFps() {
		return fps;
	}
	/**
	 * Takes effect on the next play() or exportVideo(), not on playback already running.
	 */
	public void setFps(int fps) {
		this.fps = fps;
	}

	/**
	 * The layer is passed in so the history can repaint it after the step.
	 */
	public void undo(){
		//Deshacer el último cambio
		this.frames.get(currentFrame).getHistory().undo(frameCanvas);
		
		//Redibujar
		invalidate();
	}
	
	public void redo(){
		//Rehacer el último cambio
		this.frames.get(currentFrame).getHistory().redo(frameCanvas);
		
		//Redibujar
		invalidate();
	}
	
	public int getCountFrames(){
		return frames.size();
	}

	public DrawingHistory getHistorial(){
		return frames.get(currentFrame).getHistory();
	}
	
	/**
	 * Returns a one-based frame number. At the last frame it appends an empty frame, so for
	 * example with 3 frames at index 2 it adds a fourth and returns 4. In PLAYER mode nothing
	 * moves and it returns playIndex + 1.
	 */
	public int nextFrame(){

        if(mode != Mode.PLAYER){
            if ((currentFrame + 1) >= frames.size()) {
                frames.add(new AnimationState());
            }
            currentFrame++;

            frames.get(currentFrame).getHistory().setListener(this);

            // Background first, then the new frame's items; onBeforeDraw adds the faded previous
            // frame.
            redrawBackground();
            frames.get(currentFrame).getHistory().redraw(frameCanvas);

            invalidate();
            return  currentFrame + 1;
        }
        else{

            return  (playIndex + 1);
        }

	}

    /**
     * At the first frame nothing changes. In PLAYER mode nothing moves and it returns playIndex +
     * 1 either way.
     */
    public int previousFrame(){

        if((currentFrame - 1) >= 0){

            if(mode != Mode.PLAYER){

                currentFrame--;

                frames.get(currentFrame).getHistory().setListener(this);

                redrawBackground();
                frames.get(currentFrame).getHistory().redraw(frameCanvas);

                invalidate();
            }
        }
        return  mode != Mode.PLAYER ? currentFrame + 1 : playIndex + 1;
    }

	/**
	 * Away from the end it inserts an empty frame after the current one and moves to it. For
	 * example, with 4 frames at index 1 the new frame takes index 2, the later ones shift up, and
	 * it returns 3.
	 */
	public int insertFrameAfter(){

        if ((currentFrame + 1) >= frames.size()) {
            return nextFrame();
        }else{

            frames.add(currentFrame + 1, new AnimationState());
            //Mover al cuadro insertado
            currentFrame++;

            frames.get(currentFrame).getHistory().setListener(this);

            redrawBackground();
            frames.get(currentFrame).getHistory().redraw(frameCanvas);

            invalidate();

            return  currentFrame + 1;
        }
	}

    /**
     * With several frames it removes the current one. If one is left before it, previousFrame
     * steps back and returns. For example, with 3 frames at index 2, the remaining two are kept
     * and it returns 2. At index 0 the old second frame takes its place. A lone frame is cleared
     * instead and it returns 1.
     */
    public int removeFrame(){

        if(frames.size() > 1){

            frames.remove(currentFrame);

            if((currentFrame - 1) >= 0){

                return previousFrame();
            }else{

                //Quedó seleccionado el primer cuadro
                frames.get(currentFrame).getHistory().setListener(this);

                redrawBackground();
                frames.get(currentFrame).getHistory().redraw(frameCanvas);

                invalidate();

                return currentFrame + 1;
            }
        }
        else{

            clearFrame();
        }

        return 1;
    }


    /**
     * Inserts at the current index, so the edited frame becomes the new empty one and the old one
     * moves to currentFrame + 1.
     */
    public int insertFrame(){

        frames.add(currentFrame, new AnimationState());

        frames.get(currentFrame).getHistory().setListener(this);

        redrawBackground();
        frames.get(currentFrame).getHistory().redraw(frameCanvas);

        invalidate();

        return  currentFrame + 1;
    }

    /**
     * Does nothing before onSizeChanged, because frameCanvas is still null. The image is stretched
     * into the getAncho() by getAlto() rectangle.
     */
    private void redrawBackground() {
        if(backgroundBitmap != null && frameCanvas != null){
            frameCanvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), new Rect(0, 0, getAncho(), getAlto()), null);
        }else if(frameCanvas != null){

            frameCanvas.drawColor(this.backgroundColor);
        }
    }

    /**
     * Later tools copy this tool's paint after each stroke, so the colour holds for the next
     * strokes.
     */
    public void setColor(int color) {
		this.drawTool.setColor(color);
	}
	
	public void setGrosor(float grosor) {
		this.drawTool.setStrokeWidth(grosor);
	}
	
	public void setFocus(BgEditor.BgEditorListener focusListener) {
		this.focusListener = focusListener;
	}
	
	public void clearFrame() {
		//Limpiar el lienzo
        frames.get(currentFrame).getHistory().clear(frameCanvas);

		invalidate();
	}
	
	/**
	 * Does not call super, so the View's own background stays unchanged. The decoded bitmap is
	 * used for every frame in this view and in the export, while the id is stored only on the
	 * current frame.
	 */
	@Override
	public void setBackgroundResource(int resid) {
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), resid);

        frames.get(currentFrame).setBackgroundResourceId(resid);
        frames.get(currentFrame).getHistory().redraw(frameCanvas);
        invalidate();
	}
	
	/**
	 * BitmapFactory.decodeFile returns null when the file cannot be decoded, and then the colour
	 * background is used.
	 */
	public void setBackgroundExternal(String filePath){
        backgroundBitmap = BitmapFactory.decodeFile(filePath);

        frames.get(currentFrame).setBackgroundPath(filePath);

        frames.get(currentFrame).getHistory().redraw(frameCanvas);
        invalidate();
	}
	
	/**
	 * Frees the shared image and marks the current frame with no image, using -1 and null, so
	 * later repaints use the colour alone.
	 */
	public void setBackgroundColorFrame(int backgroundColor){

        this.backgroundColor = backgroundColor;

        if(this.backgroundBitmap != null){

            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

        frames.get(currentFrame).setBackgroundColor(backgroundColor);
        frames.get(currentFrame).setBackgroundResourceId(-1);
        frames.get(currentFrame).setBackgroundPath(null);

        frames.get(currentFrame).getHistory().redraw(frameCanvas);

        invalidate();
	}

    public Mode getMode() {
        return mode;
    }

    /**
     * Replaces the clipboard with new items built from every item in the history list, ignoring
     * the cursor. Items that are neither PathItem nor ItemGroup are skipped.
     */
    public void copyShapes(){
        DrawingHistory history = frames.get(currentFrame).getHistory();
        clipboard = new ItemGroup();
        for(int i=0; i < history.getItems().size(); i++){

            if(history.getItems().get(i) instanceof PathItem)
                clipboard.addItem(new PathItem((PathItem) history.getItems().get(i)));
            else if(history.getItems().get(i) instanceof ItemGroup)
                clipboard.addItem(new ItemGroup((ItemGroup) history.getItems().get(i)));
        }
    }

    public void cutFrame() {
        copyShapes();
        clearFrame();
    }

    /**
     * Adds the whole clipboard as one ItemGroup item; copyShapes must have run first so clipboard
     * is set.
     */
    public void pasteShapes() {

        frames.get(currentFrame).getHistory().push(new ItemGroup(clipboard));
        frames.get(currentFrame).getHistory().redraw(frameCanvas);
        invalidate();
    }

    /**
     * Leaving PLAYER mode while playing stops the drawing loop.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        if(mode != Mode.PLAYER && playing){
            stop();
        }
        invalidate();
    }

    /**
     * Método que se ejecuta antes de cada dibujado
     * @param canvas
     */
    @Override
    public void onBeforeDraw(Canvas canvas) {
        //Redibujar la capa de fondo
        redrawBackground();

        // Onion skin: the previous frame is drawn at alpha 40. It is skipped for the first frame
        // and in PLAYER mode.
        if((currentFrame - 1) >= 0 && mode != Mode.PLAYER){

            frames.get(currentFrame - 1).getHistory().drawWithAlpha(frameCanvas, 40);
        }
    }

    @Override
    public void onAfterDraw(Canvas canvas) {

    }


    /**
     * Each call copies fps into the base parameters. Only a call made while stopped notifies the
     * listener and starts the drawing loop.
     */
    public void play() {
        getParams().fps = this.fps;
        if(!isPlaying()){

            if(playerListener != null)
                playerListener.onFrameChanged(playIndex);
            startDrawing();
        }
        this.playing = true;
    }

    public void stop() {
        stopDrawing();
        this.playing = false;
    }

    /**
     * No range check; draw() reads frames.get(playIndex), so the index must be below
     * getCountFrames().
     */
    public void setPlayIndex(int index) {
        this.playIndex = index;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isLoop() {
        return loop;
    }
    public void setBucle(boolean bucle) {
        this.loop = bucle;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    //Video
    private CompilerVideoListener compilerListener;
    public void setCompilerVideoListener(CompilerVideoListener compilerListener){
        this.compilerListener = compilerListener;
    }

    /**
     * Runs on a new thread and reads frameBitmap for its size, so the view must already have been
     * sized.
     */
    public void exportVideo(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                File animationDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_dir) + "/" + getResources().getString(R.string.tmpvideo_dir));
                // The directory is recreated in finally, so it exists even if deleting the old one
                // failed.
                if (animationDir.exists()){

                    try {
                        FileUtils.forceDelete(animationDir);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        animationDir.mkdirs();
                    }
                }else{

                    animationDir.mkdirs();
                }

                // A separate bitmap of the layer's size, so export never touches what is on
                // screen.
                Bitmap bitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);

                // Each frame gets the shared background, then its history, with no onion skin.
                for (int i = 0; i < frames.size(); i++) {

                    //Redibujar la capa de fondo
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    if(backgroundBitmap != null && canvas != null){
                        canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight()), new Rect(0, 0, getAncho(), getAlto()), null);
                    }else if(canvas != null){

                        canvas.drawColor(backgroundColor);
                    }

                    frames.get(i).getHistory().redraw(canvas);

                    FileOutputStream out = null;
                    try {
                        // Names are zero-padded to three digits, such as frame 0 as img_000.jpg
                        // and frame 12 as img_012.jpg, matching the img_%03d.jpg input pattern.
                        out = new FileOutputStream(new File(animationDir, "img_" + String.format("%03d", i) + ".jpg"));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    //Repetir el último cuadro en una imagen extra
                    if(i == (frames.size() - 1)){

                        try {
                            out = new FileOutputStream(new File(animationDir, "img_" + String.format("%03d", i + 1) + ".jpg"));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                bitmap.recycle();


                //Construir la cadena para el video y las demás configuraciones
                File video = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.main_dir) + "/" + getResources().getString(R.string.saves_dir) + "/" + TimeStamp.current() + ".mp4");

                //Ffmpeg compiling
                String command = "-framerate %s -i %s -c:v mpeg4 -pix_fmt yuv420p -strict -2 -threads 0 %s";
                File directory = new File(animationDir, "img_%03d.jpg");
                // With fps 2 this gives "-framerate 2 -i <dir>/img_%03d.jpg ...
                // <saves>/<timestamp>.mp4".
                String[] cmd = buildCommand(command, fps + "", directory.getAbsolutePath(), video.getAbsolutePath());
                runFfmpeg(cmd);
            }
        }).start();
    }

    //Configuración del entorno Ffmpeg
    private FFmpeg ffmpeg;

    /**
     * Load failures are only logged; exportVideo still goes on to call execute.
     */
    private void initFfmpeg(){

        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e("Error binary", "la plataforma no soporta la compilación: ");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            // Handle if FFmpeg is not supported by device
            Log.e("Error bunary", "la plataforma no soporta la compilación: ");
        }
    }

    /**
     * execute is asynchronous. onFinish calls the listener whichever of onSuccess or onFailure
     * came before it.
     */
    private void runFfmpeg(String[] command) {

        try {

            ffmpeg.execute(command, new FFmpegExecuteResponseHandler() {

                @Override
                public void onFailure(String s) {
                    //Se registro un evento ¿cual?
                    Log.e("EVENTO", "FAILURE");
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String s) {
                    //Se registro un evento ¿cual?
                    Log.e("EVENTO", "SUCESS");
                }

                @Override
                public void onProgress(String s) {
                    // Logs each line of ffmpeg output as it arrives.
                    Log.e("RAW_LOG", s);
                }

                @Override
                public void onFinish() {
                    //Hubo un evento ¿cual?
                    Log.e("EVENTO", "FINISH");

                    //Informar la finalización de la compilación
                    if(compilerListener != null)
                        compilerListener.onCompiled();

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Another encoding is still running, so this one doesn't start: it ends as a failure
            // does, with the listener told on the UI thread.
            Log.e("EVENTO", "FAILURE");
            // Called from the export thread, so the listener is posted to the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if(compilerListener != null)
                        compilerListener.onCompiled();
                }
            });
        }
    }

    /**
     * Fills each %s in order, then splits on single spaces, so no argument, including either path,
     * may contain a space.
     */
    public static String[] buildCommand(String command, String... options) {
        command = String.format(command, options);

        return command.split(" ");
    }

}
