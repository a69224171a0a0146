/*
 * Feeds a dropdown of Poblacion entries, each row showing the place description above its province
 * description. The adapter keeps its own reference to the list and answers count and item lookups
 * from it. Its filter hands back that whole list for any typed text, so the dropdown offers every
 * entry. Rows are inflated once and reused through a ViewHolder kept in the view's tag.
 */
package cyratix.invesfleetmobile.webservice.xsds;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import cyratix.invesfleetmobile.principal.R;

import java.util.ArrayList;
import java.util.List;

public class TwoFieldsDropdownAdapter extends ArrayAdapter<Poblacion> {
    private List<Poblacion> items = null;
    private LayoutInflater mInflater = null;
    private Activity activity = null;

    public TwoFieldsDropdownAdapter(Activity activity, List<Poblacion> items) {
        // A null list becomes an empty one for both the superclass and items, so getCount and
        // getItem never see null.
        super(activity, 0, items != null ? items : new ArrayList<Poblacion>());
        this.items = items == null ? new ArrayList<Poblacion>() : items;
        this.activity = activity;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Poblacion getItem(int position) {
        // An out-of-range position yields null instead of an exception, and getView then leaves
        // the row's text as it was.
        return (items != null && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public Filter getFilter() {
        return noOpFilter;
    }

    /**
     * Ignores the constraint: performFiltering returns the same items list with its size and
     * publishResults only redraws, so typing never narrows the shown entries.
     */
    private final Filter noOpFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (items != null) {
                result.values = items;
                result.count = items.size();
            } else {
                result.values = new ArrayList<Poblacion>();
                result.count = 0;
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Decides the text written into the input when an entry is picked: a Poblacion gives
            // its description, and anything else falls back to the default conversion.
            if (resultValue instanceof Poblacion) {
                return ((Poblacion) resultValue).getDescripcion();
            } else {
                return super.convertResultToString(resultValue);
            }
        }
    };

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        Poblacion poblacion = getItem(position);

        // checking for convert view avoids inflating a new one each time it
        // is requested but instead uses the previously cached one.
        if (view == null) {

            // view holder pattern to avoid successive calls to findViewById
            viewHolder = new ViewHolder();
            // Passing parent with attachToRoot false keeps the layout params from the row XML
            // without adding the view to the parent.
            view = mInflater.inflate(R.layout.dropdown_text_twoline, parent, false);
            viewHolder.txtPoblacion = (TextView) view.findViewById(R.id.txtPoblacion);
            viewHolder.txtProvincia = (TextView) view.findViewById(R.id.txtProvincia);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (poblacion != null) {
            viewHolder.txtPoblacion.setText(poblacion.getDescripcion());
            viewHolder.txtProvincia.setText(poblacion.getDescripcionProvincia());
        }

        return view;
    }

    public static class ViewHolder {
        public TextView txtPoblacion;
        public TextView txtProvincia;
    }
}
