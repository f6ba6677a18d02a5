package api;

public final class MissingFeatureException extends UnsupportedOperationException {
   public final q3.d_2 feature;

   public MissingFeatureException(q3.d_2 missingFeature) {
      this.feature = missingFeature;
   }

   /**
    * String.valueOf keeps a null feature printable, giving "Missing null".
    */
   public final String getMessage() {
      String featureText = String.valueOf(this.feature);
      return (new StringBuilder("Missing ")).append(featureText).toString();
   }
}
