package com.firebase.ui.database;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter: each time it is attached to a list it reads
 * the children of ref in key order, builds each into modelClass through its no-arg
 * constructor and setters, and binds them into rows inflated from modelLayout.
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private final DatabaseReference ref;
    private final List<String> keys = new ArrayList<>();
    private final List<T> models = new ArrayList<>();

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass, DatabaseReference ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        this.ref = ref;
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    public DatabaseReference getRef(int position) {
        return ref.child(keys.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        keys.clear();
        models.clear();
        Object value;
        try {
            value = ref.value();
        } catch (IllegalStateException e) {
            onCancelled(new DatabaseError());
            return;
        }
        if (value instanceof JSONObject) {
            JSONObject children = (JSONObject) value;
            children.keys().forEachRemaining(keys::add);
            Collections.sort(keys);
            for (String key : keys) {
                models.add(build(children.optJSONObject(key)));
            }
        }
        notifyDataSetChanged();
        onDataChanged();
    }

    /** Called once the children have been read, whether or not there are any. */
    protected void onDataChanged() {
    }

    /** Called when the children can't be read. */
    protected void onCancelled(DatabaseError error) {
    }

    /** Stops listening to ref; this stand-in reads once on attach and holds no listener. */
    public void cleanup() {
    }

    private T build(JSONObject child) {
        try {
            T model = modelClass.getConstructor().newInstance();
            for (Iterator<String> names = child.keys(); names.hasNext(); ) {
                String name = names.next();
                try {
                    modelClass.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class)
                            .invoke(model, child.getString(name));
                } catch (NoSuchMethodException e) {
                    // As Firebase does, a key with no setter is left out.
                }
            }
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from " + child, e);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot make " + viewHolderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        populateViewHolder(holder, models.get(position), position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
