package h.k.a;

import android.app.Activity;

/**
 * The Leonids particle system under the shrunk package h.k.a the app also uses: the same class
 * as com.plattysoft.leonids.ParticleSystem.
 */
public class ParticleSystem extends com.plattysoft.leonids.ParticleSystem {

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        super(activity, maxParticles, drawableRedId, timeToLive);
    }
}
