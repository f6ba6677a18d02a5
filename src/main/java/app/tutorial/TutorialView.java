/*
 * Builds a modal tutorial overlay on a dimmed, clickable full-screen layout. The overlay holds a
 * rounded panel with title and description text, a pager over four image pages, a page-indicator
 * row, a sign-in button shown only for some app codes, and a close button at the frame's top
 * corner. Every child is created and sized in the constructor, using screenWidth, screenHeight and
 * isSmallScreen from the superclass and dp conversions from DisplayUtils. PageChangeListener keeps
 * the indicator in step with the pager, and the close and sign-in listeners forward taps to the
 * TutorialListener. Visible texts are read from AppConfig properties.
 */
package app.tutorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telviro.kusurima.R;

import app.config.AppConfig;
import app.reward.RewardApp;
import app.ui.DisplayAwareLayout;
import display.DisplayUtils;
import widget.TutorialPager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * View for tutorial.
 */
@SuppressLint("ViewConstructor")
public final class TutorialView extends DisplayAwareLayout {
	/**
	 * Receives close and sign-in requests; it may be null, and then both button taps do nothing.
	 */
	public TutorialListener listener;
	/**
	 * Its registered PageChangeListener is what moves pageIndicator, so both fields are set
	 * together in the constructor.
	 */
	public TutorialPager pager;
	public PageIndicatorView pageIndicator;

	/**
	 * Class constructor specifying the Context.
	 */
	public TutorialView(Context context, TutorialListener tutorialListener) {
		super(context);

		// Set listener.
		this.listener = tutorialListener;

		// A clickable view consumes touch events, so taps on the dimmed area stop here instead of
		// reaching views underneath.
		setClickable(true);
		// Gray out background view
		setBackgroundColor(Color.argb(180, 0, 0, 0));

		// Layout represents whole tutorial area.
		FrameLayout frameLayout = new FrameLayout(context);
		// The width given here is replaced below from the screen size; the height wraps the panel
		// plus the close button.
		LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		);
		frameLayout.setLayoutParams(frameLayoutParams);

		float percentage;

		// Tablets get a narrower tutorial area.
		if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
			percentage = 0.50F;

		} else {
			percentage = 0.90F;
		}

		// Basing the width on the shorter screen side keeps the panel the same width in portrait
		// and landscape. For example, a 1080x1920 phone gets 1080 * 0.90 = 972 px, and a tablet of
		// the same size would get 540 px.
		int minSize = screenHeight > screenWidth ? screenWidth : screenHeight;
		frameLayoutParams.width = (int) (minSize * percentage);

		// Frame layout background.
		frameLayout.setBackgroundColor(Color.TRANSPARENT);

		// Layout holding the tutorial content.
		LinearLayout tutorialPart = new LinearLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP;
		int horizontalMargin = DisplayUtils.dpToPx(getResources(), 26);
		// The panel starts half of 40 dp below the frame's top, so the close button, which sits at
		// the frame's top and is taller than that, overlaps the panel's upper edge.
		layoutParams.setMargins(horizontalMargin, DisplayUtils.dpToPx(context.getResources(), 40) / 2, horizontalMargin, 0);
		tutorialPart.setLayoutParams(layoutParams);
		tutorialPart.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable tutorialPartDrawable = new GradientDrawable();
		tutorialPartDrawable.setCornerRadius(10.0F);
		tutorialPartDrawable.setColor(Color.argb(210, 210, 210, 210));
		tutorialPart.setBackground(tutorialPartDrawable);

		// Title text view.
		View titleTextView = createTitleView(context, AppConfig.INSTANCE.getProperty("rewarduitutorialwelcome"));
		LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The top margin is converted from dp, while the bottom margin of 10 is in raw pixels.
		titleTextParams.setMargins(0, DisplayUtils.dpToPx(getResources(), 21),
				0, 10);
		titleTextView.setLayoutParams(titleTextParams);
		tutorialPart.addView(titleTextView);

		// Description text view.
		View descriptionView = createTitleView(context, AppConfig.INSTANCE.getProperty("rewarduitutorialrakutenpoint"));
		LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		descriptionView.setLayoutParams(descriptionParams);
		tutorialPart.addView(descriptionView);

		pager = new TutorialPager(context);
		PageChangeListener pageChangeListener = new PageChangeListener();
		// The pager's listener list is created here if absent, so the add below never meets a null
		// list.
		if (pager.pageChangeListeners == null) {
			pager.pageChangeListeners = new ArrayList<>();
		}
		pager.pageChangeListeners.add(pageChangeListener);

		LinearLayout.LayoutParams pagerLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		// The pager has a fixed height of 150 dp on small screens and 200 dp otherwise, converted
		// to pixels.
		pagerLayoutParams.height = DisplayUtils.dpToPx(context.getResources(), getPageHeight());

		int margin = DisplayUtils.dpToPx(getResources(), getPagerMargin());
		// The side margins are 30 or 60 dp and the top margin is 20 dp, all converted; the bottom
		// margin of 10 is in raw pixels.
		pagerLayoutParams.setMargins(margin, DisplayUtils.dpToPx(getResources(), 20), margin,  10);

		pager.setLayoutParams(pagerLayoutParams);
		pager.setAdapter(null);

		// There is one page per drawable, in display order. The indicator's count is never set
		// here and keeps its default of 4, so it must match the size of this list, or some pages
		// will have no dot.
		ArrayList<TutorialPage> pages = new ArrayList<>();
		pages.add(new TutorialPage(R.drawable.tutorial_1, context));
		pages.add(new TutorialPage(R.drawable.tutorial_2, context));
		pages.add(new TutorialPage(R.drawable.tutorial_3, context));
		pages.add(new TutorialPage(R.drawable.tutorial_4, context));

		TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(context, pages);
		pager.setAdapter(tutorialPagerAdapter);

		GradientDrawable pagerLayoutDrawable = new GradientDrawable();
		pagerLayoutDrawable.setCornerRadius(10.0F);
		pagerLayoutDrawable.setColor(Color.WHITE);
		pager.setBackground(pagerLayoutDrawable);
		tutorialPart.addView(pager);

		// The circle margin is passed as 5 or 15 raw pixels without dp conversion, while the
		// indicator box itself is 60x20 dp.
		pageIndicator = new PageIndicatorView(context, getPageControlCircleMargin());
		LinearLayout.LayoutParams pageIndicatorParams = new LinearLayout.LayoutParams(
				DisplayUtils.dpToPx(context.getResources(), 60),
				DisplayUtils.dpToPx(context.getResources(), 20)
		);
		// The indicator's top margin of 5 or 25 is also in raw pixels.
		pageIndicatorParams.setMargins(0, getPageControlMargin(), 0, 0);
		pageIndicatorParams.gravity = Gravity.CENTER;
		pageIndicator.setLayoutParams(pageIndicatorParams);
		tutorialPart.addView(pageIndicator);

		// appCode is treated as Base64 text, and its decoded form decides whether the sign-in
		// button is added. Malformed input makes Base64.decode throw IllegalArgumentException, and
		// that case is handled like a missing code.
		String adCode = RewardApp.getInstance(getContext()).appCode;
		String adCodeValue = null;
		if (adCode != null) {
			try {
				byte[] adCodeByte = Base64.decode(adCode, 0);
				// The decoded bytes are turned into text with the platform default charset.
				adCodeValue = new String(adCodeByte);
			} catch (IllegalArgumentException ignore) {
				adCodeValue = null;
			}
		}

		// Sign-in button
		if (adCodeValue == null || !adCodeValue.contains(AppConfig.INSTANCE.getProperty("rewardichibaapp"))) {
			Button button = new Button(context);
			button.setText(AppConfig.INSTANCE.getProperty("rewarduitutorialsignin"));
			// The button text uses the same dp size as the title and description.
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
			button.setBackgroundColor(Color.RED);
			button.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int buttonTopMargin = DisplayUtils.dpToPx(getResources(), 22);
			buttonParams.setMargins(DisplayUtils.dpToPx(getResources(), 30), buttonTopMargin, DisplayUtils.dpToPx(getResources(), 30),
					DisplayUtils.dpToPx(getResources(), 21));
			button.setLayoutParams(buttonParams);
			// SignInClickListener reads listener at tap time, so replacing listener later still
			// takes effect.
			button.setOnClickListener(new SignInClickListener());
			tutorialPart.addView(button);
		}

		// The panel is added before the close button, and a FrameLayout draws later children on
		// top, so the button stays visible over the panel's edge.
		frameLayout.addView(tutorialPart);

		// Close button.
		ImageButton closeButton = new ImageButton(context);
		closeButton.setOnClickListener(new CloseClickListener());
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The close icon's image bytes are embedded as Base64 and decoded once for each
		// construction of the view.
		byte[] closeButtonBytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAJQAAACUCAYAAAB1PADUAAASHUlEQVR4Xu2djXXVuhJG5Q6ggkAFgQpyqSChgkAFuVRAqACoAKgAUgGkAkgFQAU3Hfit7XjO07H1a8u2ZFtrZR1IfGxZ2vpmNPqr1J72EkhYAlXCe63iVnVd/9N5kUdKqWfa734ppe61/99XVcXv9qSU2hxQdV0LIEBy0sLShWYoHAIbn3+VUnz+qqpKB3DovYv43uqBqusacFCdsxaeJwvUzB+l1A+l1B2fa1a01QHVKtBFCxCfqE9uSQC7aQFbjYKtAigNonOlFBCVlr4ppYDrW+nmsWigWgf6Uin1qjSCLPlFqYDrS1VVmMjiUnFAaWr0Vik12h+6v79Xv379Un/+/FF//+JHq+b//N6XHj16pJ49e+gAnpycqCdPnjT/5/cJEmbxXWmqVQxQLUj/KqWuhvpFgMLP3d1d8/njx7EI/PPPQ8QAMPjxJR08072A6/T0tIFMwPPd0/B3yP6olPpQgjnMHqgxIKE63759U7e3tw08ojqAI5UNOALSgMo++oqudl1oUS2ec35+3nyGANvJTxFgZQvUUJBQjS9fvjQA8W+pyLOzs6YiRyjFYN5EDXWwycfl5aW6uLiIhasBq6qq68EZmvCLWQJV1zU9tfehPhLK8Pnz5wYkKo/WT0UBEZ+5JVTz5uamUU/yLnC9evUqxv/Cx3pTVRVOfDYpK6DqusZx+dQGIr2FhAoBETChRMBDq09lwrwZSHBBFy6gurq6ilFSHMHXVVUB2OIpG6DqukbC6bl5EyC9e/euMWuo0du3bxuYEvWuvM+f4gKUCrh4L3w/GgXvFdg4MIPvqqr6MEXeYu65OFDt0AiqpA/AGt8BgF6/fj2kwGPKZPFr9QYTCdbiarUoUHVdE5DEV3IGbkYU8OJwjMnAwPdGrfCtPo959tDvLgJU24MDJGeEG+nHBOAjRbbUoeWR5fcA682bN02HAx/r/fv3IeYdoADLH6FN+NazA9U63l99Ju7Dhw8NTCQKkILceqJhARYJ/+rff4nzOhPTZ17O6bDPClQ79gZMVhOHKuEn0SopMAquZGfbV+Oxf8d5p6HR4FDtT58++eJYKNSLuabMzAZU6y/hfFuTqBIAUVCBPZzYOlnF9dJBAbBABSe0MLlfNQtQdV2jzfhMxkShoEp0m3dVCuedcsMEYgoDfavJoZocqLquUSWrA4Sj+fLlyyZijCrlGNkOr+JlrqQh0iCJyVGGnuElBpkfHLEJ0qRA+WASJ5OC+Pr1q88XmOD113NLfE8aJp8BDfNzVVWvp3j7yYDywYS/hFwHSvUU7766e+omEKg8PeNJoJoEKB9MyDPqdH193fTi9pS2BGioNFiAAixHYrgm6ayF5ED5enMCU0ALSlvKG7sbDZayDoAqqaOeFKgdpryoXQKqZEC1g7w/bUW6K9MysAVClSz4mQSodjgFmIwR8B2mZWCSp0ZA9XTs2F8qoIDJOP1kh2lZmLpQETgmsm5JLJt/PibHo4Fy9eikZewO+JgqSvfdwPoYFfgcBVQ795vB3l4iekugzdMi0pXWfqegEhCL8f37d9dYKTMUBs1VHwyUy29iOOXFixfNMIonDhJUCPtFaUuAhs7g8s+fP22jEzjpg/ypMUB9Ny0mIFoLTCRawT71JC0MKe6m1xFQWRL7LLyMfd4goFyzB2TWADAtsQYutgC2er1YERn6spRDtOmLBspl6sRv2p3wMjAVJ52Becssj2jTNwQonPDe6klGuZ8/f777TWWwdMil+FO/f/+2uSdRg8hRQLVTePGdegm/CaiwybvfVA5V+FNPnz5tenwolSUxhThoe6FYoH6bloeLqfN0Rcsp5Y3lVOrPYfqCA57BQNkGfgMJT1pFKCEquHYlxHGeq2OD6eN5DgsTNCshCKh2HR39y96mSTKn2WGDk8IkvRNmea45LDH3kJX4wDKn31Bpf6qqeuqrzFCgjPsOkAnsL2NDAWvEfHnx/l1gkn2eaL1rhEpgkgKZq9fM8iwmPSIOlv2rvCoVCtR/ppkEIpNkYOrUhUmetzaoujDNDZU46JYRDq9KeYGy+U6E7unZzdF6bDCtDSobTHNCJbGpoSoVApSxZ6cPr0ytTjyru4dl95mlK5UPJt6XTsh//2Espk1jVMoJlG02gaiTo5uZ9I1l7AmlcqVSoQqFaa7hrACVssalfEAZB4Bl74E5fCcBaK1Q5QaTlLdHpawDx1ag2jG7nrctPbs5fKeuGoVCRdSX1px7yhUmyi1ApZje0tuG0QUU80R7+8VI3GkOW24CIhSqgOVDi/KWM0wUjASsHXEp45o+F1BGZ/zx48eHDS2WqpHSocodJqlXxINhGYtrYwwhGIGyDQIHyOBsjJUKVSkwUZHi3jg6X8+7+07ZgDLumCK7pOTin5QGVUkwiTIwJYnesyXQ2VvQYAOqZ+6oPMzdEs64S/ZKgapEmHTnHJ/ZMBjfM3s9oGwrgMXcWW48m6kr0VEvFSZxzj1CcmT2TEAZB4IxdyTHJKwdKkMJlAyTvA4jFbKZmeEV2Wn4sOG+CShjMLOqquzM3dA41VwhhTXARBnL3qeWUBFnKD8sc+qeit7Oe+oNFsmMPseA4aLqpD88F59qLTDpvT3bjNwKtbEAxQmEvRAz8QhZGJgNOY6MLA3VmmCSYmYoBmW3bBB3GNs7Mnm2A3zoOjKc4dhkITvOloJqjTBRuXLGjiVkdIiad4Gy+k9zzSxISebcUK0VJj18UNe1qYoOg8VdoHozM2WqSgn+05IhhTXDpPtRLGIwLJw4xKMOQNkcco+Hn1JQJrvX1Eq1dpikYohH2U5tEMdcB8rokHts52QQpL7xVFBtBSbqg3gU6mTxpRvHXAfKeHwGN5GjxVJX8tz3Sw3VlmCiruSINYtj3qyI0YEyRshLCGjGgJkKqq3BFBDgbHp6OlDWHt7alpiPhWqLMAGUdNBcPT0nUHKDHAeEY1QpZe9vqzBRhiwSISZp6ek1QzA6UNaQgYXIsXW6+PdjlWrLMB2GVqqqma9vOMuw2VBDB6oXsVpDyMBHbShUjLYzg9GVmC8011In33tN9Xd8aluQm9CBEyjWumP2cpmhOVUhhUK1dZh4f9lUzjSmdwDKFtTcClAU1BiotqBM0phcYSQdKGNQc0tADYVqSzBJcNMRl3zcmDzbKpetARUL1dZgCgDqoZdnA2otwy6xvldIb457lrqXQmx56Nd7Rk7cQHnGbsbkK9vvhsIkL7A1qEYBtTWTFwvTFqHagQrUwqEwbQ0qD1APgU3bWrytKNRYmLYEVVDYoIWqFynfAlAhMOEnER2WPUVdord2n2o0UCyhcpxYFGhQ8rwsFCbZaTg0+LlmqFj9cnV1Zdz12Tv0Iuvx1jg4HAuTNImtQ8VonWt9nj6W1zs32DP/JU/ZCcjVUJh2qJRyANWbvtKbYOeZ/xJQdfldMhamLUPlmR/XA8q4J5RL4vLDxZ2jEJhihlO2Zv48LlCzV5R3TrlnCXIxTKWGaYtKRa/f0UnrzSl/pZRCpY6SZyuXIoCaCqatQeXZ0qm3jGqVU1imhmlLULkm1zH3jv02u0vRe8FN2bmuxNDBXDBtBSrf9F/KoQtUL3QgO8FaVjpka/LmhmntUHn2uDhsOtYFytjTY007c4jnOBMvBaFLwbRmqHDIsVaWPcsPuwF3gTIuR899f00dwqVhWitUns7Z4WDGLlDPlFKYvaNUynKqXGBaI1SeLQkO576YNm3tLfgswY/KDaY1QeXZY/Vor3ITUF+VUhddlSLAeXFxkeW2iLnCtBaoPHusfq6q6rW8qwkoY4DTc5BMCl960D1yh2kNUHnE5OhgaxNQj5RSva2lcxwoLgWmkqEKqPfHVVXdWxWKP9R13YtH8fuczF5pMJUKlccy9U72tB0eZAwf5GL2SoWpRKg85yMembtepFxe2Hc87JJbTJcOU0lQBZygcWTurEC1Zs+4ox0BLuYMLXGI0FpgKgUq6ppk2X3HeJC10eS1QBl7e0ud6rk2mHKHKuA0z565cypUC1UvyLmEc75WmIZANdcKJMqcAWHL2N19VVWPTXEeq0K1QBlPRmegkOEYHmY45XFQPMn1JVFF2zUx03aTZy7RDUOmE891LJuoE/uRWyYEGE9ED1GoJ0opjos9SgFHsCcq5v/fxgbVGmAKUaq5YCIvAYJxGLvrVrRToVqVMg7FBDx0cqjWBJMLqjlhEnW6vr62HWV2NNQyBCjj1GBRKV52zmPPRKnWCJMJqjlh4vn4ToQLHO6MVZ28Jk9esK5rYwgBlYLkuU+qAiqWextORUquikvdkAb78eNHm0pMki1RJ8fJ90fHwUY75RpQRpWSHp9sJjHJW+43na0EiDsBlaVnRz4OJ3faMuX1oXwqJdHUtR3fMVstZvKggHp0+k7yGjFAGXt8DbYt2cRI5ggjZFIHq8kG5pUlUh5L4/SdooFqe3zGRQzIJBma20FfTY0u/CIM+uOXIgicGGFIh0UIvqwGK1QLFHOliEvxeZQIdJKx3fT5ijyvv8vyKEcQk7lOqNNhzpPrDaKAaqEyTm3ZTV9eoITkRkI/skGa5TvGMbvRTrl+A1sYQUwfO+0vMRshpBD3a/5fAiyPk/E6i+/rDRN0yzNaoVqVMi634m/SW3BI6F6nGZRAgIuCiWO/AvcRXJ13GQSUz/ThS5Hh0pavZ1DPs2RB/CbH8Ar5eFNV1YfYDA0GqoXKGEEXf4oJ7o6eQ2xe9+sTlAB1Ijv5OtwS4+S5kMePBcra65PpGGRCdtENydB+zXQlEFgnUb26JD5Ux0G3DstIayC2sUM1HSghdxaY6Dh5rIZ3eMX1vFEKJTeu6/paKfXW9CCBilXHDDruaZkSwMxRF54jbAf5TfobJQGq9aeMUXT+Jk7g3FMxlqm6/J4qU1I8MAWN1fneLiVQ+FM46YQUeknmMe1Q+aok7d8DYfrVziQIioZPbvI00wdUrDo2DggJVGL+9oHktPDod9N9Jo8yJYOJ5ydTKA0qFAql6o33cc3uqE8Hkdw5AiYUCSccqJKk5EC1/lQwVDjqa555maSWIm5Cg2VIBag8ypQcpkkUKlSp6L7y4nwSYGP8b0/jSoBhL3ymgDDNJDBNClSIUtGKxGn0DAOMK+kNfFvm9wf4p5PBNDlQIVBxjRSGzFLYnfXwFkCjlFkDAQPyk8I0C1AaVMSpjCEFriFWJbsN41fR0vbkLgExcTRAyszjNuB4v4ydPRBbB5M45aZM1HXtjFPxHd0EBkh37Luu5voB5ZQ0NOAqyNmAapUKqNgvgZ1drElaHhcg4wRD9/RQArLFN/8OVPIkEfDQ8p8VKMlUXdfWacRyDa1QJs8j5ZzksOWeIC4B5UFYgA0sKI8AXzNq+m4oNNkolJ6Ruq7xp9g3wRhVl2spSDmdHaWiIC0rM1KUR3b3IKwiW1FGNCxmWeIvJQtYhhbMIgqlKRUmEGfd64EzbANYFPAWwOI95XwVGhANKdD0f2OLgtBVKqGghF63KFAaWDhJ+FbG4Rr9ZXSwcNw58n1NplBX5EiQCAkAEkAtlrIAqnXYMX1A5VUrrgcsNpPAp6DgAYsWHOBXLFbYtgfjL8r7oEw0kMvLy1BF4raLqpL+XtkApakVQAGW07fSfawvX740FUJCtaiM3ONYQERv9ubmpvmkIYjiRoxt4iuhSj9yaSXZAdWqFaaPnuBViBnkO1JBwIXZELjOz8+bFp+DI4/6kDeBSM8jMEWoK+btY1VVzJTNKmUJlKZWqBRTi6MCUaaKAyjAOjs7m21vKcwxP7e3tw1I5GsERFIsSDFTdUdPhpuCxKyBGguWbhalUkW9+JsoF7Cdnp42CsFPhMlpgEEdgeXv37/NpwAtz+c5AvOIDgQgsVlq1MLLKaBx3bMIoDpgYQZRLG+P0PbiQECl393dHYDQQet+T4fAd50ACaCAGgOnIb+NaaMPkjtIkveigNLAAiagAq4g5z20pYriyPWiPPL/k5OTI38sVtEC80FAEpBYcJmlabO9R5FA6S/TRtwBi97hYNUKrOgpLwMcuv8427NHuFO9WPFAdeACqvOC4BKIbpYOSO5AeUqgVS4AO8P/TlVgCe5DTOO2NWfFKtFqTV5oBdd1DVQMSJ+2n9bJfqH3DLgOYPi54zOnAGRA3gddsiqTF1sCrYrhd4mCAZv4YXy6oAMUcZj5BBoSCsThOqtTn5Dy3TRQIQW0XxNXAv8D0UFphpCivXAAAAAASUVORK5CYII=",
				0);
		BitmapDrawable closeButtonDrawable = (BitmapDrawable) Drawable.createFromStream(new ByteArrayInputStream(closeButtonBytes), null);
		// Setting the target density to the display metrics makes the bitmap scale for the current
		// screen instead of for its default density.
		closeButtonDrawable.setTargetDensity(metrics);
		closeButton.setImageDrawable(closeButtonDrawable);

		int closeButtonMargin = DisplayUtils.dpToPx(getResources(), 10);
		// The square button is the 40 dp icon plus the 10 dp margin, 50 dp in all, and FIT_CENTER
		// scales the icon to fit inside it.
		int closeButtonSize = DisplayUtils.dpToPx(context.getResources(), 40) + closeButtonMargin;
		FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeButtonSize, closeButtonSize);
		closeButtonParams.gravity = Gravity.END;
		// Only the right margin is set, which keeps the button 10 dp in from the frame's right
		// edge; it has no top margin, so it sits at the frame's top.
		closeButtonParams.setMargins(0, 0, closeButtonMargin, 0);
		closeButton.setLayoutParams(closeButtonParams);

		frameLayout.addView(closeButton);

		setGravity(Gravity.CENTER);

		// Add to view.
		addView(frameLayout);
	}

	/**
	 * These helpers return a smaller value when isSmallScreen is true. Page height, pager margin
	 * and text size are later treated as dp, while both page-control margins are used as raw
	 * pixels.
	 */
	private int getPageControlCircleMargin() {
		return isSmallScreen() ? 5 : 15;
	}

	private int getPageControlMargin() {
		return isSmallScreen() ? 5 : 25;
	}

	private int getPageHeight() {
		return isSmallScreen() ? 150 : 200;
	}

	private int getPagerMargin() {
		return isSmallScreen() ? 30 : 60;
	}

	private float getTitleTextSize() {
		return isSmallScreen() ? 13.0F : 18.0F;
	}

	/**
	 * Creates a bold, centered black text view with the title text size.
	 */
	public final TextView createTitleView(Context context, String text) {
		// Bold is applied on top of the view's current typeface. The size unit is dip rather than
		// sp, so the user's font-scale setting does not enlarge the text.
		TextView titleView = new TextView(context);
		titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTitleTextSize());
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(text);
		titleView.setBackgroundColor(Color.TRANSPARENT);
		titleView.setTextColor(Color.BLACK);
		return titleView;
	}

	/**
	 * As an inner class, it reads the enclosing view's listener when tapped, not when it is
	 * created.
	 */
	public final class CloseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// With no listener the tap does nothing.
			if(listener != null) {
				listener.closeTutorial();
			}
		}
	}

	/**
	 * Only the selected-page callback matters here; the scroll callbacks are empty.
	 */
	public final class PageChangeListener implements TutorialPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// The pager position is used directly as the indicator index, so a position outside
			// 0..3 leaves every circle white.
			pageIndicator.setCurrent(position);
		}

		@Override
		public void onPageScrolled() { }

		@Override
		public void onPageScrollStateChanged() { }
	}

	/**
	 * When a listener is set, a tap closes the tutorial first and then asks the host to start
	 * sign-in.
	 */
	public final class SignInClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (listener != null) {
				// Closing the tutorial clears listener, so it is kept here.
				TutorialListener host = listener;
				host.closeTutorial();
				host.startSignIn();
			}
		}
	}
}
