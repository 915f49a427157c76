/*
 * Groups composite contracts that mostly add no members of their own and only combine other
 * interfaces. Only the artwork source declares methods, which return a Bitmap and an
 * ImageRegionRequest.
 */
package unnamed;

import android.graphics.Bitmap;

public interface Contracts {

    interface Artwork {

        /**
         * A is bounded by ArtworkSource itself and passed on to ParamHolder and Attachable, in the
         * same way CollapsibleRow and ExpandableRow pass on their own types.
         */
        interface ArtworkSource<A extends ArtworkSource<?>> extends ParamHolder<A>, Attachable<A>, Releasable {

            Bitmap getBitmap2();

            ImageRegionRequest getDetails();

        }

    }

    interface Rows {

        interface RowBase extends Identifiable, ImageRequestable {
        }

        interface CollapsibleRow<A extends CollapsibleRow<?>> extends ParamHolder<A>, ImageRequestable {
        }

        interface ExpandableRow<A extends ExpandableRow<?>> extends Attachable<A>, Bindable, CollapsibleRow<A> {
        }

        interface SectionRow extends RequestBuilder<RowBase, SectionRow, HeaderRow, FooterRow>, RowBase {
        }

        interface FooterRow extends HttpRequestBuilder<FooterRow>, RowBase {
        }

        interface HeaderRow extends MultipartRequestBuilder<HeaderRow>, RowBase {
        }

    }

}
