package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the animated start, end and offset of a trim path and relays their changes to the
 * registered listeners.
 */
public class TrimPathContent implements Content, AnimationValue.Listener {

    public final ShapeTrimPath.Type type;
    public final AnimationValue<?, Float> end;
    public final AnimationValue<?, Float> start;
    public final AnimationValue<?, Float> offset;

    public final List<AnimationValue.Listener> listeners = new ArrayList<>();
    public String name;


    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.getName();
        type = trimPath.getType();
        start = trimPath.getStart().createAnimation();
        end = trimPath.getEnd().createAnimation();
        offset = trimPath.getOffset().createAnimation();

        // The animations are added to the layer before this object subscribes to their updates.
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);

        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);

    }

    public void addListener(AnimationValue.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onValueChanged() {
        // An indexed loop re-checks size, so a listener added during dispatch is notified in the
        // same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Do nothing.
    }

    @Override
    public String getName() {
        return name;
    }

    public ShapeTrimPath.Type getType() {
        return type;
    }

    public AnimationValue<?, Float> getEnd() {
        return end;
    }

    public AnimationValue<?, Float> getStart() {
        return start;
    }

    public AnimationValue<?, Float> getOffset() {
        return offset;
    }
}
