/*
 * Lists every booking detail of one ticket as a card with the shared event details and that
 * entry's code, name, booking id and category. Each entry's code is drawn twice, as a QR image and
 * as a Code 128 barcode. Two background tasks build these images, and each writes its bitmap back
 * only if the holder has not been bound again. The item count is the size of the booking's details
 * list, so each position indexes that list.
 */
package com.obdato.musik.ui.profile.mytickets;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.obdato.musik.model.ticket.DetailBookingDetail;
import com.obdato.musik.model.ticket.Ticket;
import com.lorvidor.langitmusik.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.DateUtils2;

public class MyTicketsDetailAdapter extends RecyclerView.Adapter<MyTicketsDetailAdapter.MyTicketsDetailViewHolder> {
    /**
     * Height in pixels to which each single-row barcode column is stretched.
     */
    public final static int BARCODE_HEIGHT = 180;
    /**
     * Requested width and height of the QR matrix in pixels.
     */
    public final static int QR_SIZE = 1080;
    /**
     * Requested barcode width in pixels, also used as the row stride when copying QR pixels.
     */
    public final static int IMAGE_WIDTH = 1080;
    /**
     * Opaque ARGB colours for set and unset modules.
     */
    public final static int BLACK = 0xFF000000;
    public final static int WHITE = 0xFFFFFFFF;

    public Ticket ticket;

    public MyTicketsDetailAdapter(Ticket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onBindViewHolder(@NonNull MyTicketsDetailViewHolder holder, int position) {
        bindTicketDetail(holder, position);
    }

    @NonNull
    @Override
    public MyTicketsDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lm5_layout_my_tickets_detail_item, parent, false);
        return new MyTicketsDetailViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null ticket gives no rows; otherwise the booking and its details list must be
        // non-null.
        return ticket == null ? 0 : ticket.getDetailBooking().getDetails().size();
    }

    public final void bindTicketDetail(MyTicketsDetailViewHolder holder, int pos) {
        if (ticket == null) {
            return;
        }

        // The event fields are the same on every row; only the detail fields below change with
        // pos.
        String date = DateUtils2.convertDateFormat(ticket.getDetailEvent().getEventStart(), "yyyy-MM-dd HH:mm:ss", "E, dd MMM yyyy");
        holder.textViewDate.setText(date);
        holder.textViewName.setText(ticket.getDetailEvent().getEventName());
        holder.textViewAddress.setText(ticket.getDetailEvent().getAddress());

        DetailBookingDetail detail = ticket.getDetailBooking().getDetails().get(pos);
        String code = detail.getCodeTicket();
        holder.textViewCodeTicket.setText(code);
        holder.textViewDetailsName.setText(detail.getName());
        holder.textViewBookId.setText("Book ID : " + detail.getId());
        holder.textViewCategoryTicket.setText(detail.getCategoryTicket());

        // Both image views are cleared first, so without a code they stay empty. The tag marks
        // this bind, so results from an earlier bind of a recycled holder are dropped.
        final Object bindToken = new Object();
        holder.imageViewQr.setTag(bindToken);
        holder.imageViewBarcode.setTag(bindToken);
        holder.imageViewQr.setImageBitmap(null);
        holder.imageViewBarcode.setImageBitmap(null);
        if (code != null) {
            // Encoding runs off the main thread. Each result is set in onPostExecute on the main
            // thread, into the holder captured here if it has not been bound again since.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                        // createQrBitmap returns null for input the encoder rejects, and that null
                        // leaves the view empty. Any other failure is rethrown unchecked on the
                        // background thread.
                        bitmap = createQrBitmap(code);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return bitmap;
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (holder.imageViewQr.getTag() == bindToken) {
                        holder.imageViewQr.setImageBitmap(bitmap);
                    }
                }
            }.execute();

            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    try {
                        // A WriterException is rethrown unchecked; this path has no null fallback
                        // like the QR one.
                        bitmap = createBarcodeBitmap(code);
                    } catch (WriterException e) {
                        throw new RuntimeException(e);
                    }
                    return bitmap;
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (holder.imageViewBarcode.getTag() == bindToken) {
                        holder.imageViewBarcode.setImageBitmap(bitmap);
                    }
                }
            }.execute();
        }
    }

    public final Bitmap createBarcodeBitmap(String data) throws WriterException {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        // The code is percent-encoded before encoding, so, for example, "A B" goes into the
        // barcode as "A%20B".
        String encodedData = Uri.encode(data);
        // A height of 1 asks for a single row. The bitmap is sized from the returned width, not
        // from IMAGE_WIDTH.
        BitMatrix bitMatrix = multiFormatWriter.encode(encodedData, BarcodeFormat.CODE_128, IMAGE_WIDTH, 1);
        int bitMatrixWidth = bitMatrix.getWidth();

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, BARCODE_HEIGHT, Bitmap.Config.ARGB_8888);

        // The 1D barcode has a single row, so each column is stretched to the full height
        for (int x = 0; x < bitMatrixWidth; x++) {
            int[] pixels = new int[BARCODE_HEIGHT];
            Arrays.fill(pixels, bitMatrix.get(x, 0) ? BLACK : WHITE);

            // Writes one column: width 1 and stride 1, starting at (x, 0) and running down for
            // BARCODE_HEIGHT pixels.
            bitmap.setPixels(pixels, 0, 1, x, 0, 1, BARCODE_HEIGHT);
        }

        return bitmap;
    }

    public final Bitmap createQrBitmap(String data) throws Exception {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;

        try {
            Map<EncodeHintType, Object> hintMap = new HashMap<>();
            // Level H keeps the code readable with roughly 30 percent of it damaged, at the cost
            // of a denser pattern.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            bitMatrix = multiFormatWriter.encode(data, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hintMap);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Rejected content, such as an empty string, yields no bitmap rather than an error.
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();

        // Row-major pixel buffer: (x, y) sits at y * width + x, so with width 1080, (3, 2) is
        // index 2163.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        // The stride is IMAGE_WIDTH, which matches the row length of pixels only while the matrix
        // width is 1080.
        bitmap.setPixels(pixels, 0, IMAGE_WIDTH, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }

    public class MyTicketsDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_date)
        TextView textViewDate;
        @BindView(R.id.text_view_name)
        TextView textViewName;
        @BindView(R.id.text_view_address)
        TextView textViewAddress;
        @BindView(R.id.image_view_qr)
        ImageView imageViewQr;
        @BindView(R.id.text_view_code_ticket)
        TextView textViewCodeTicket;
        @BindView(R.id.text_view_details_name)
        TextView textViewDetailsName;
        @BindView(R.id.text_view_book_id)
        TextView textViewBookId;
        @BindView(R.id.text_view_category_ticket)
        TextView textViewCategoryTicket;
        @BindView(R.id.image_view_barcode)
        ImageView imageViewBarcode;

        public MyTicketsDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
