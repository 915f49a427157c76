/*
 * Renders a text layer of an animation onto an Android Canvas, either by drawing each character
 * with a typeface or by drawing the composition's glyph shapes as paths. The constructor creates
 * the text animation and any fill color, stroke color, stroke width and tracking animations
 * present, and registers this layer as listener on each. On each draw that finds its font,
 * drawLayer loads both Paints with color, opacity-derived alpha and stroke width. It then hands
 * off to one of the two drawing paths, which translate the canvas after each character. Glyph
 * shape contents are built once per FontCharacter and cached.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLayer extends BaseLayer {
  public final LottieDrawable lottieDrawable;
  public final com.airbnb.lottie.LottieComposition composition;
  public final TextAnimation textAnimation;

  /**
   * One-character scratch array reused for drawText and measureText, so no array is created per
   * character.
   */
  public final char[] charBuffer = new char[1];
  /**
   * Scratch objects reused by drawGlyph for every path instead of being allocated per draw.
   */
  public final RectF boundsRect = new RectF();
  public final Matrix matrixBuffer = new Matrix();

  /**
   * Both paints are shared across draws. drawLayer resets their color, alpha and stroke width each
   * time, and the typeface path also sets typeface and text size.
   */
  public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Paint.Style.FILL);
  }};
  public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG) {{
    setStyle(Paint.Style.STROKE);
  }};

  /**
   * Per-glyph ShapeContent lists, filled lazily by getContentsForGlyph and never cleared here.
   * Lookups use FontCharacter's equals and hashCode.
   */
  public final Map<FontCharacter, List<ShapeContent>> glyphCache = new HashMap<>();
  /**
   * Each of these stays null when the text properties lack that value, and drawLayer then falls
   * back to the Text fields; an animated tracking is added to text.tracking rather than replacing
   * it.
   */
  @Nullable public AnimationValue<Integer, Integer> fillColorAnimation;
  @Nullable public AnimationValue<Integer, Integer> strokeColorAnimation;
  @Nullable public AnimationValue<Float, Float> strokeWidthAnimation;
  @Nullable public AnimationValue<Float, Float> letterSpacingAnimation;

  public TextLayer(LottieDrawable lottieDrawable, Layer layer) {
    super(lottieDrawable, layer);
    this.lottieDrawable = lottieDrawable;
    this.composition = layer.getComposition();
    this.textAnimation = layer.getText().createAnimation();
    textAnimation.addUpdateListener(this);
    addAnimation(textAnimation);

    AnimatableTextProperties textProperties = layer.getTextProperties();
    if (textProperties != null) {
      if (textProperties.color != null) {
        fillColorAnimation = textProperties.color.createAnimation();
        fillColorAnimation.addUpdateListener(this);
        addAnimation(fillColorAnimation);
      }

      if (textProperties.stroke != null) {
        strokeColorAnimation = textProperties.stroke.createAnimation();
        strokeColorAnimation.addUpdateListener(this);
        addAnimation(strokeColorAnimation);
      }

      if (textProperties.strokeWidth != null) {
        strokeWidthAnimation = textProperties.strokeWidth.createAnimation();
        strokeWidthAnimation.addUpdateListener(this);
        addAnimation(strokeWidthAnimation);
      }

      if (textProperties.tracking != null) {
        letterSpacingAnimation = textProperties.tracking.createAnimation();
        letterSpacingAnimation.addUpdateListener(this);
        addAnimation(letterSpacingAnimation);
      }
    }
  }

  @Override public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Paired with the restore on both exits, so the matrix and the per-character translations do
    // not carry into later drawing.
    canvas.save();

    // Only the typeface path draws in parent space through the canvas matrix; the glyph path
    // applies parentMatrix to each path in drawGlyph instead.
    if (!lottieDrawable.useTextGlyphs()) {
      canvas.setMatrix(parentMatrix);
    }

    Text text = textAnimation.getValue();
    Font font = (Font) composition.getFonts().get(text.fontName);
    // An unknown font name means nothing is drawn for this frame.
    if (font == null) {
      // Something is wrong.
      canvas.restore();
      return;
    }

    if (fillColorAnimation != null) {
      fillPaint.setColor(fillColorAnimation.getValue());
    } else {
      fillPaint.setColor(text.color);
    }

    if (strokeColorAnimation != null) {
      strokePaint.setColor(strokeColorAnimation.getValue());
    } else {
      strokePaint.setColor(text.strokeColor);
    }

    // Opacity runs from 0 to 100 and maps to a 0 to 255 alpha with integer division, so 50 gives
    // 127. The alpha is set after the colors because Paint.setColor also replaces the alpha.
    int opacity = (Integer) transform.getOpacity().getValue();
    int alpha = opacity * 255 / 100;
    fillPaint.setAlpha(alpha);
    strokePaint.setAlpha(alpha);

    if (strokeWidthAnimation != null) {
      strokePaint.setStrokeWidth(strokeWidthAnimation.getValue());
    } else {
      // An animated width is used as given, while the static width is scaled by the dp scale and
      // by the parent matrix's scale.
      float parentScale = Utils2.getScale(parentMatrix);
      strokePaint.setStrokeWidth(text.strokeWidth * composition.getDpScale() * parentScale);
    }

    if (lottieDrawable.useTextGlyphs()) {
      drawTextOnPath(text, parentMatrix, font, canvas);
    } else {
      drawTextWithTypeface(text, font, parentMatrix, canvas);
    }
    canvas.restore();
  }

  /**
   * Draws the text with the font's typeface, one character at a time.
   */
  public final void drawTextWithTypeface(Text text, Font font, Matrix parentMatrix, Canvas parentCanvas) {
    final float parentScale = Utils2.getScale(parentMatrix);
    Typeface typeface = lottieDrawable.getTypeface(font.getFamily(), font.getStyle());
    if (typeface == null) {
      return;
    }
    String str = text.text;
    // Only this path passes the text through the text delegate; drawTextOnPath draws text.text
    // unchanged.
    TextTransformer transformer = lottieDrawable.getTextDelegate();
    if (transformer != null) {
      str = transformer.getTextInternal(str);
    }
    fillPaint.setTypeface(typeface);
    fillPaint.setTextSize(text.size * composition.getDpScale());
    // The stroke paint copies the fill paint's typeface and size, so both passes draw the same
    // characters.
    strokePaint.setTypeface(fillPaint.getTypeface());
    strokePaint.setTextSize(fillPaint.getTextSize());
    // Each character is drawn at the current origin, and the canvas then moves right by its
    // measured width plus spacing. text.tracking is divided by 10, so 50 adds 5 before the
    // animated value and the scaling by parentScale.
    for (int i = 0; i < str.length(); ++i) {
      char character = str.charAt(i);
      drawCharacter(character, text, parentCanvas);
      charBuffer[0] = character;
      final float charWidth = fillPaint.measureText(charBuffer, 0, 1);
      float charSpacing = text.tracking / 10f;
      if (letterSpacingAnimation != null) {
        charSpacing += letterSpacingAnimation.getValue();
      }
      float newCharacterWidth = charWidth + (charSpacing * parentScale);
      parentCanvas.translate(newCharacterWidth, 0f);
    }
  }

  /**
   * Draws the text from the composition's glyph shapes; characters without a
   * glyph are skipped.
   */
  public final void drawTextOnPath(Text text, Matrix parentMatrix, Font font, Canvas parentCanvas) {
    // Glyph shapes are scaled by size / 100, so a size of 50 draws them at half scale.
    float fontScale = text.size / 100.0f;
    float parentScale = Utils2.getScale(parentMatrix);
    String str = text.text;
    for (int i = 0; i < str.length(); i++) {
      char glyphChar = str.charAt(i);
      int glyphHash = FontCharacter.hashFor(glyphChar, font.getFamily(), font.getStyle());
      FontCharacter glyph = (FontCharacter) composition.getCharacters().get(glyphHash);
      // A character with no glyph in the composition is skipped without moving the canvas.
      if (glyph == null) {
        continue;
      }
      drawGlyph(glyph, parentMatrix, fontScale, text, parentCanvas);
      // Advance is the glyph width scaled by font scale, dp scale and parent scale, plus tracking
      // scaled by parent scale only.
      float glyphWidth = (float) glyph.getWidth() * fontScale * composition.getDpScale() * parentScale;
      float charSpacing = text.tracking / 10f;
      if (letterSpacingAnimation != null) {
        charSpacing += letterSpacingAnimation.getValue();
      }
      parentCanvas.translate(glyphWidth + charSpacing * parentScale, 0f);
    }
  }

  public final void drawCharacter(char character, Text text, Canvas canvas) {
    charBuffer[0] = character;
    // With strokeOverFill the fill is drawn first so the stroke lands on top; otherwise the fill
    // is drawn over the stroke.
    if (text.strokeOverFill) {
      drawChars(charBuffer, fillPaint, canvas);
      drawChars(charBuffer, strokePaint, canvas);
    } else {
      drawChars(charBuffer, strokePaint, canvas);
      drawChars(charBuffer, fillPaint, canvas);
    }
  }

  public final void drawChars(char[] chars, Paint paint, Canvas canvas) {
    // Skips a paint whose color int is 0 and a stroke paint whose width is 0.
    if (paint.getColor() == 0) {
      return;
    }

    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    canvas.drawText(chars, 0, 1, 0, 0, paint);
  }

  public final void drawGlyph(FontCharacter glyph, Matrix parentMatrix, float fontScale, Text text, Canvas parentCanvas) {
    List<ShapeContent> contents = getContentsForGlyph(glyph);
    for (int i = 0; i < contents.size(); i++) {
      Path path = contents.get(i).getPath();
      path.computeBounds(boundsRect, false);
      // The matrix is reset from parentMatrix for every path, and preScale makes the path scale by
      // fontScale before the parent transform applies; the path is then transformed in place.
      matrixBuffer.set(parentMatrix);
      matrixBuffer.preScale(fontScale, fontScale);
      path.transform(matrixBuffer);
      if (text.strokeOverFill) {
        drawPathIfVisible(path, fillPaint, parentCanvas);
        drawPathIfVisible(path, strokePaint, parentCanvas);
      } else {
        drawPathIfVisible(path, strokePaint, parentCanvas);
        drawPathIfVisible(path, fillPaint, parentCanvas);
      }
    }
  }

  public final void drawPathIfVisible(Path path, Paint paint, Canvas parentCanvas) {
    // Applies the same skip rules as drawChars, here for paths.
    if (paint.getColor() == Color.TRANSPARENT) {
      return;
    }
    if (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0) {
      return;
    }
    parentCanvas.drawPath(path, paint);
  }

  public final List<ShapeContent> getContentsForGlyph(FontCharacter glyph) {
    // Try to get the contents from the cache.
    if (glyphCache.containsKey(glyph)) {
      return glyphCache.get(glyph);
    }

    List<ShapeData> shapes = glyph.getShapes();
    int size = shapes.size();
    List<ShapeContent> contents = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      ShapeData sd = shapes.get(i);
      ShapeContent sc = new ShapeContent(lottieDrawable, this, sd);
      contents.add(sc);
    }
    glyphCache.put(glyph, contents);
    return contents;
  }
}
