/*
 * Unchecked exception that carries the Feature a call needed but did not find.
 */
package api;

public final class MissingFeatureException extends UnsupportedOperationException {
   public final com.google.android.gms.common.Feature feature;

   public MissingFeatureException(com.google.android.gms.common.Feature missingFeature) {
      this.feature = missingFeature;
   }

   /**
    * Built again on each call from the feature's string form; a null feature gives "Missing null".
    */
   public final String getMessage() {
      String featureText = String.valueOf(this.feature);
      return (new StringBuilder("Missing ")).append(featureText).toString();
   }
}
