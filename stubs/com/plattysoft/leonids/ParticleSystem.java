/*
 * Sends copies of one bitmap across an overlay view that is added to the parent once, by oneShot
 * or emit. A main-looper loop updates them every frame: it spawns emitted particles from
 * accumulated time, moves each particle by its age or drops it at timeToLive, and redraws. Each
 * position is start + speed·t + acceleration·t² in pixels, with t reshaped by the oneShot
 * interpolator when one is set. Once nothing is emitting and no particle is left, or on cancel,
 * the loop stops and the overlay is removed.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Small replacement for the Leonids particle system, with the members the app calls by their real
 * names (setSpeedModuleAndAngleRange, setFadeOut, setAcceleration, oneShot, emit) and by shrunk
 * ones: b(float, float, int, int) setSpeedModuleAndAngleRange, a(ViewGroup) setParentViewGroup,
 * a(long, Interpolator) setFadeOut, a(float, int) setAcceleration, a(View, int, Interpolator)
 * oneShot, b(int, int) updateEmitPoint, b() stopEmitting, a() cancel.
 * Particles are copies of one drawable, drawn by a view laid over the parent and moved every
 * 16 ms by the main looper; speeds are in dp per ms, accelerations in dp per ms squared, angles in degrees
 * (0 points right, 90 down).
 */
public class ParticleSystem {

    private static final long FRAME_MILLIS = 16;

    private final Activity activity;
    private final int maxParticles;
    private final long timeToLive;
    private final Bitmap bitmap;
    private final float pxPerDp;
    private final Random random = new Random();
    private final List<Particle> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private ViewGroup parent;
    private float speedMin;
    private float speedMax;
    private int angleMin;
    private int angleMax;
    private float accelerationX;
    private float accelerationY;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private Interpolator timeInterpolator;

    private boolean emitting;
    private float emitX;
    private float emitY;
    private int particlesPerSecond;
    private double pendingParticles;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis() - startTime;
            update(now, now - clock);
            if (running) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };
    private boolean running;
    private long startTime;
    private long clock;
    private ParticleField field;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.parent = activity.findViewById(android.R.id.content);
        this.pxPerDp = activity.getResources().getDisplayMetrics().density;
        this.bitmap = toBitmap(activity.getResources().getDrawable(drawableRedId, activity.getTheme()));
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin * pxPerDp;
        this.speedMax = speedMax * pxPerDp;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    /** setSpeedModuleAndAngleRange */
    public ParticleSystem b(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return setSpeedModuleAndAngleRange(speedMin, speedMax, minAngle, maxAngle);
    }

    /** setParentViewGroup: the view the particles are drawn over (default: the content view). */
    public ParticleSystem a(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    /** Particles fade to transparent over their last milliseconds. */
    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutMillis = millisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** setFadeOut */
    public ParticleSystem a(long millisecondsBeforeEnd, Interpolator interpolator) {
        return setFadeOut(millisecondsBeforeEnd, interpolator);
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        this.accelerationX = (float) (acceleration * pxPerDp * Math.cos(radians));
        this.accelerationY = (float) (acceleration * pxPerDp * Math.sin(radians));
        return this;
    }

    /** setAcceleration */
    public ParticleSystem a(float acceleration, int angle) {
        return setAcceleration(acceleration, angle);
    }

    /**
     * Throws numParticles particles at once from the emitter's centre; the interpolator shapes
     * their time, so a decelerating one slows them down.
     */
    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        float[] point = toParent(location[0] + emitter.getWidth() / 2f, location[1] + emitter.getHeight() / 2f);
        timeInterpolator = interpolator;
        addField();
        for (int i = 0; i < numParticles && particles.size() < maxParticles; i++) {
            spawn(point[0], point[1], clock);
        }
        startFrames();
    }

    /** oneShot */
    public void a(View emitter, int numParticles, Interpolator interpolator) {
        oneShot(emitter, numParticles, interpolator);
    }

    /** Emits particlesPerSecond particles a second from a point in window coordinates until stopped. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        this.particlesPerSecond = particlesPerSecond;
        this.emitting = true;
        b(emitterX, emitterY);
        addField();
        startFrames();
    }

    /** updateEmitPoint: moves the emitter, in window coordinates. */
    public void b(int emitterX, int emitterY) {
        float[] point = toParent(emitterX, emitterY);
        emitX = point[0];
        emitY = point[1];
    }

    /** stopEmitting: live particles end their lives, no new ones start. */
    public void b() {
        emitting = false;
    }

    /** cancel: removes every particle at once. */
    public void a() {
        emitting = false;
        finish();
    }

    private float[] toParent(float x, float y) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        return new float[]{x - location[0], y - location[1]};
    }

    private void addField() {
        if (field != null) {
            return;
        }
        clock = 0;
        field = new ParticleField(activity);
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void startFrames() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    private void update(long now, long delta) {
        clock = now;
        if (emitting) {
            pendingParticles += delta * particlesPerSecond / 1000.0;
            while (pendingParticles >= 1 && particles.size() < maxParticles) {
                spawn(emitX, emitY, now);
                pendingParticles -= 1;
            }
            pendingParticles = Math.min(pendingParticles, 1);
        }
        Iterator<Particle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            long age = now - particle.born;
            if (age >= timeToLive) {
                iterator.remove();
            } else {
                particle.move(age);
            }
        }
        if (field != null) {
            field.invalidate();
        }
        if (!emitting && particles.isEmpty()) {
            finish();
        }
    }

    private void spawn(float x, float y, long now) {
        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
        int angle = angleMin == angleMax ? angleMin : angleMin + random.nextInt(angleMax - angleMin + 1);
        double radians = Math.toRadians(angle);
        Particle particle = new Particle();
        particle.startX = x;
        particle.startY = y;
        particle.speedX = (float) (speed * Math.cos(radians));
        particle.speedY = (float) (speed * Math.sin(radians));
        particle.born = now;
        particle.move(0);
        particles.add(particle);
    }

    private void finish() {
        running = false;
        handler.removeCallbacks(frame);
        particles.clear();
        if (field != null) {
            ViewGroup fieldParent = (ViewGroup) field.getParent();
            if (fieldParent != null) {
                fieldParent.removeView(field);
            }
            field = null;
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private final class Particle {
        float startX;
        float startY;
        float speedX;
        float speedY;
        long born;
        float x;
        float y;
        int alpha;

        void move(long age) {
            float t = age;
            if (timeInterpolator != null) {
                t = timeInterpolator.getInterpolation(age / (float) timeToLive) * timeToLive;
            }
            x = startX + speedX * t + accelerationX * t * t;
            y = startY + speedY * t + accelerationY * t * t;
            long fadeStart = timeToLive - fadeOutMillis;
            if (fadeOutMillis > 0 && age > fadeStart) {
                float fraction = (age - fadeStart) / (float) fadeOutMillis;
                alpha = Math.round(255 * (1 - fadeOutInterpolator.getInterpolation(fraction)));
            } else {
                alpha = 255;
            }
        }
    }

    private final class ParticleField extends View {
        ParticleField(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                paint.setAlpha(Math.max(0, Math.min(255, particle.alpha)));
                canvas.drawBitmap(bitmap, particle.x - bitmap.getWidth() / 2f,
                        particle.y - bitmap.getHeight() / 2f, paint);
            }
        }
    }
}
