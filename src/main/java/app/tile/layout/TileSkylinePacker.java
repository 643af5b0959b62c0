/*
 * Packs cards into frames with a skyline method. For each slot, slotHeights records how far the
 * frames placed so far reach. Each card takes a slot whose run of frame.height slots is no higher
 * than its start, and then raises those slots. Here slots are rows: the frame's top is its slot
 * and its left is the current reach, so frames grow rightward.
 */
package app.tile.layout;

import app.card.Card;
import app.functional.Converter;
import app.layout.frame.Frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TileSkylinePacker implements Converter {
  public final int[] slotHeights;

  public TileSkylinePacker(int columnCount) {
    this.slotHeights = new int[columnCount];
  }

  @Override
  public Object convert(Object input) {
    List<Card> items = (List<Card>)input;
    List<Frame> frames = new ArrayList<>();
    // The skyline is instance state that is reset on each call, so calls on one instance must not
    // overlap.
    Arrays.fill(slotHeights, 0);

    for (Card item : items) {
      Frame frame = new Frame(item.index, item.order);

      int columnsToPack = frame.height;
      int maxHeight = Integer.MIN_VALUE;
      for (int height : slotHeights) {
        if (height > maxHeight) {
          maxHeight = height;
        }
      }
      // Because bestHeight starts at the tallest slot, a slot at that height is never chosen, and
      // slot 0 is the default. Example: heights [2,0,1] with span 1. Slot 1 (height 0) is chosen,
      // and slot 2 is then not lower, so the frame gets top 1 and left 0.
      int bestHeight = maxHeight;
      int bestSlot = 0;
      // Pick the lowest slot whose following slots are all no higher than it
      for (int i = 0; i < slotHeights.length; i++) {
        int maxBASE = slotHeights[i];

        if (maxBASE >= bestHeight) {
          continue;
        }

        if (i+columnsToPack > slotHeights.length){
          continue;
        }

        boolean fits = true;
        for (int slot = 0; slot < columnsToPack; slot++) {
          if (slotHeights[i + slot] > maxBASE) {
            fits = false;
            break;
          }
        }
        if (fits) {
          bestSlot = i;
          bestHeight = maxBASE;
        }
      }

      frame.top = bestSlot;
      frame.left = slotHeights[bestSlot];

      for (int i = 0; i < slotHeights.length; i++) {
        if (i >= frame.top && i < frame.bottom()) {
          // Slots from top up to, but not including, bottom() move out to the frame's right edge.
          // They never move back.
          slotHeights[i] = Math.max(slotHeights[i], frame.right());
        }
      }

      frames.add(frame);
    }

      return frames;
  }
}
