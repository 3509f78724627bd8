/*
 * Supplies density and font scale by asking its source for current values on every call, so a
 * replaced source or changed values take effect at once; it also keeps the latest sampler built by
 * attachSampler.
 */
package unnamed;

public final class DelegatingFloatSource implements Density {

    public ModeHolder sampler;
    public DensitySource source;

    @Override
    public final float getFontScale() {
      return this.source.current().getFontScale();
   }

    @Override
    public final float getDensity() {
      return this.source.current().getDensity();
   }

    public DelegatingFloatSource() {
        this.source = ComposeDisplayHelper.DEFAULT;

    }

    /**
     * Each call builds a new holder around the given callback and replaces the stored one.
     */
    public final ModeHolder attachSampler(FragmentCallback fragment) {
        ModeHolder sampler = new ModeHolder(15, false);
        sampler.block = fragment;
        this.sampler = sampler;
        return sampler;
    }
}
