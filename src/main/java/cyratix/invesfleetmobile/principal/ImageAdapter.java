/*
 * RecyclerView adapter that shows each ImageItem's file as a thumbnail with a checkbox kept in
 * step with the item's selected flag. The list is held by reference, so the owner changes it
 * directly and then calls the notify methods. A checkbox change writes into the item first and
 * then calls the optional OnItemCheckListener, so the owner can recount.
 */
package cyratix.invesfleetmobile.principal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private List<ImageItem> imageList;
    private Context context;
    private OnItemCheckListener checkListener; // El "soplón" para avisar a la Activity

    // Interfaz para comunicar que alguien pulsó un CheckBox
    public interface OnItemCheckListener {
        void onItemCheckChanged();
    }

    // Recibe los 3 parámetros (Contexto, Lista, Listener)
    public ImageAdapter(Context context, List<ImageItem> imageList, OnItemCheckListener listener) {
        this.context = context;
        this.imageList = imageList;
        this.checkListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CheckBox checkBox;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageViewPreview);
            checkBox = itemView.findViewById(R.id.checkBoxSelect);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageItem currentItem = imageList.get(position);

        Glide.with(context)
                .load(currentItem.getFile())
                .signature(new ObjectKey(currentItem.getFile().getAbsolutePath() + "_" + currentItem.getFile().lastModified()))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(holder.imageView);

        // Truco para evitar errores al reciclar las vistas
        holder.checkBox.setOnCheckedChangeListener(null);
        // The listener is removed before setChecked because a recycled holder still carries the
        // listener bound to its previous item, which would otherwise receive this item's state.
        holder.checkBox.setChecked(currentItem.isSelected());

        // Cuando alguien pulsa una foto...
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 1. Guardamos el estado en la imagen
            currentItem.setSelected(isChecked);

            // 2. ¡AVISAMOS A LA ACTIVITY para que vuelva a contar!
            if (checkListener != null) {
                checkListener.onItemCheckChanged();
            }
        });
    }

    @Override
    public int getItemCount() { return imageList.size(); }
}
