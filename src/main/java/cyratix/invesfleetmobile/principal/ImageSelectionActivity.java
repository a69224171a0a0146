package cyratix.invesfleetmobile.principal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import cyratix.invesfleetmobile.webservice.xsds.Fichero;
import cyratix.invesfleetmobile.webservice.xsds.RegFicheros;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the temporary photos for an order, lets the user select some, and moves the selected ones
 * into the permanent folder.
 */
public class ImageSelectionActivity extends AppCompatActivityB {

    private Intent Intent;
    private FloatingActionButton fabCamara;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private List<ImageItem> imageList;
    private Button btnEnviar;
    private CheckBox cbSelectAll;
    /**
     * Set while the header checkbox is changed in code, so its listener does not apply that state
     * to every image.
     */
    private boolean isUpdatingFromList = false; // Bandera para evitar bucles infinitos
    public String lcOrdenId;

    // Lanzador para la Galería (GetMultipleContents devuelve una lista de URIs)
    private final ActivityResultLauncher<String> abrirGaleriaLauncher = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(),
            uris -> {
                if (uris != null) {
                    guardarImagenesGaleriaEnTemporal(uris);
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selection);
        DesactivarEdgeToEdge(getWindow());

        // Forzamos el título
        getSupportActionBar().setTitle("Seleccionar Imágenes");

        // Conexión de componentes
        fabCamara = findViewById(R.id.fabCamara);
        // The camera option does not open a camera; it returns result code 558 to the caller and
        // closes the screen.
        fabCamara.setOnClickListener(v -> mostrarDialogoOpciones());

        recyclerView = findViewById(R.id.recyclerViewImages);
        btnEnviar = findViewById(R.id.btnEnviar);
        imageList = new ArrayList<>();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Tomamos el ID que nos manda el formulario
        if (getIntent() != null && getIntent().hasExtra("pcOrdenId")) {
            lcOrdenId = getIntent().getStringExtra("pcOrdenId");
        }

        // Cargamos las imágenes temporales
        cargarImagenesDesdeCarpeta(lcOrdenId.toUpperCase());

        // The adapter is built after loading because cargarImagenesDesdeCarpeta replaces the
        // imageList reference.
        adapter = new ImageAdapter(this, imageList, new ImageAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheckChanged() {
                // Cada vez que cambie una foto, avisamos al "Seleccionar Todos"
                // y recalculamos el contador del botón grande
                verificarEstadoSelectAll();
                actualizarTextoBoton();
            }
        });

        recyclerView.setAdapter(adapter);

        btnEnviar.setOnClickListener(view -> procesarImagenesSeleccionadas());

    }

    private void mostrarDialogoOpciones() {

        // 1. Definimos las opciones que se verán en la lista
        String[] opciones = {"Añadir desde cámara", "Añadir desde mi galería", "Cancelar"};

        // 2. Creamos un Adaptador para forzar a Android a usar tu estilo
        android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(
                this,
                R.layout.dialog_item, // Estilo de cada fila
                opciones
        );

        // 3. Construimos el diálogo
        new AlertDialog.Builder(this)
                .setTitle("Indique el origen de las imagenes")
                .setAdapter(adapter, (dialog, which) -> {
                    // Usamos switch para controlar qué hace cada botón
                    switch (which) {
                        case 0:
                            setResult(558);
                            finish();
                            break;
                        case 1:
                            abrirGaleriaLauncher.launch("image/*");
                            break;
                        case 2:

                            break;
                    }
                })
                .create()
                .show();
    }

    private void cargarImagenesDesdeCarpeta(String ordenId) {
        // Usamos la clase Rutas para que te nazcan solas las direcciones exactas de tu Storage
        Rutas rutas = new Rutas();
        imageList = rutas.cargarImagenesDesdeCarpetaTemporal(ordenId, this);
        // Runs before the adapter exists, but it only counts selected items.
        actualizarTextoBoton();
    }

    /**
     * Copia las imágenes seleccionadas de la galería (URIs) a la carpeta temporal de invesfleet,
     * asignándoles el nombre correcto mediante la clase Rutas, y luego refresca la vista.
     */
    private void guardarImagenesGaleriaEnTemporal(List<android.net.Uri> urisOrigen) {
        // Copies on a worker thread; views are changed only inside runOnUiThread.
        new Thread(() -> {
            try {
                Rutas rutas = new Rutas();
                // 1. Evitamos el ID nulo
                String ordenId = (lcOrdenId != null) ? lcOrdenId.trim().toUpperCase() : "";

                for (android.net.Uri uri : urisOrigen) {
                    // 2. Le pedimos a Rutas el nombre exacto que le corresponde
                    String rutaDestino = rutas.ObtenerNombreFoto(ordenId, this);

                    if (rutaDestino != null && !rutaDestino.isEmpty()) {
                        // Creamos el archivo sabiendo ya tanto su nombre como su carpeta exacta
                        java.io.File archivoCopia = new java.io.File(rutaDestino);

                        // Conectamos con la galería y la pasamos al nuevo archivo bruto
                        try (java.io.InputStream in = getContentResolver().openInputStream(uri);
                             java.io.OutputStream out = new java.io.FileOutputStream(archivoCopia)) {

                            // A null stream skips that image, but the empty destination file has
                            // already been created.
                            if (in != null) {
                                byte[] buffer = new byte[4096];
                                int length;
                                while ((length = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, length);
                                }
                                out.flush();
                            }
                        }
                    }
                }

                // 3. Actualizamos la pantalla pasándole el ID confirmado
                String idFinal = ordenId;
                runOnUiThread(() -> {
                    // Reloads from disk and refills the same list instance the adapter holds,
                    // instead of assigning a new list.
                    List<ImageItem> imagenes = rutas.cargarImagenesDesdeCarpetaTemporal(idFinal, this);
                    imageList.clear();
                    imageList.addAll(imagenes);

                    adapter.notifyDataSetChanged();
                    // With an empty list this scrolls to position -1.
                    recyclerView.scrollToPosition(imageList.size() - 1);
                    verificarEstadoSelectAll();
                    actualizarTextoBoton();

                    // The count is the number of images picked, not the number actually copied.
                    android.widget.Toast.makeText(this, urisOrigen.size() + " imágenes añadidas correctamente", android.widget.Toast.LENGTH_SHORT).show();
                });

            } catch (java.io.IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> android.widget.Toast.makeText(this, "Error al guardar las imágenes seleccionadas", android.widget.Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    // 1. Inflamos el menú (Crea los iconos y la lógica del Select All)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_selection, menu);

        // Conectamos el CheckBox de la cabecera
        MenuItem item = menu.findItem(R.id.action_select_all);
        View actionView = item.getActionView();
        if (actionView != null) {
            cbSelectAll = actionView.findViewById(R.id.cbSelectAll);

            // Por defecto las nuevas fotos entran marcadas (true)
            cbSelectAll.setChecked(true);

            cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Ignores changes made by verificarEstadoSelectAll so a single unchecked photo
                // does not clear all the others.
                if (isUpdatingFromList) return; // Salvaguarda anti-bucles

                // Si el usuario pulsa el CheckBox (true/false), aplicamos a todas las imágenes
                for (ImageItem item2 : imageList) {
                    item2.setSelected(isChecked);
                }
                adapter.notifyDataSetChanged(); // Todas las fotos se pintan o despintan
                actualizarTextoBoton();
            });
        }
        return true;
    }

    // 2. Verifica si todas las fotos están marcadas para actualizar la cabecera
    private void verificarEstadoSelectAll() {
        // The menu may not be built yet, so the header checkbox can still be null.
        if (cbSelectAll == null) return;

        // An empty list counts as all selected.
        boolean todosMarcados = true;
        for (ImageItem img : imageList) {
            if (!img.isSelected()) {
                todosMarcados = false;
                break;
            }
        }

        // Activa el bucle anti-locos y actualiza la cabecera sin dispararse a sí mismo
        isUpdatingFromList = true;
        cbSelectAll.setChecked(todosMarcados);
        isUpdatingFromList = false;
    }

    // 3. Contador de la derecha (Cambia el texto del botón inferior)
    private void actualizarTextoBoton() {
        int totalMarcadas = 0;

        for (ImageItem img : imageList) {
            if (img.isSelected()) {
                totalMarcadas++;
            }
        }

        // Cambia el texto del botón dinámicamente aquí
        btnEnviar.setText("Enviar imagenes (" + totalMarcadas + ")");
    }

    /**
     * Unselected photos are deleted before the copy starts, and are not recovered if the copy
     * later fails.
     */
    private void procesarImagenesSeleccionadas() {
        List<File> seleccionadas = new ArrayList<>();
        List<File> noSeleccionadas = new ArrayList<>();

        for (ImageItem item : imageList) {
            if (item.isSelected()) {
                seleccionadas.add(item.getFile());
            } else {
                noSeleccionadas.add(item.getFile());
            }
        }

        // When nothing is selected the method returns early and no files are deleted.
        if (seleccionadas.isEmpty()) {
            Toast.makeText(this, "No has seleccionado ninguna imagen", Toast.LENGTH_SHORT).show();
            return;
        }

        // 1. Limpiamos las no seleccionadas
        if (!noSeleccionadas.isEmpty()) {
            for (File fotoParaBorrar : noSeleccionadas) {
                if (fotoParaBorrar.exists()) {
                    fotoParaBorrar.delete();
                }
            }
        }

        // 2. Preparamos las rutas
        Rutas rutas = new Rutas();
        String rutaDestino = rutas.ObtenerCarpetaImagenesInvesfleet(this);
        // Usamos "final" para poder usarlo dentro del hilo
        final File carpetaDestino = new File(rutaDestino);

        // 3. Arrancamos el proceso en segundo plano
        new Thread(() -> {
            boolean exito = true;
            for (File original : seleccionadas) {
                // Keeps the original file name, so an existing file with that name in the
                // destination is overwritten.
                File destino = new File(carpetaDestino, original.getName());
                try {
                    copiarArchivo(original, destino);

                    //ACTUALIZAR LA RUTA DEL FICHERO EN REFICHEROS
                    // --- ACTUALIZAR CAMINO EN RegFicheros ---
                    // 1. Busca el fichero por su ruta actual (que es la de InvesFleetFotosTemp en tu caso)
                    int idFichero = RegFicheros.BuscarFichero(original.toString());

                    // -1 means the file has no registry entry; it is still copied and deleted.
                    if (idFichero != -1) {
                        // 2. Obtiene el registro completo
                        Fichero loFile = RegFicheros.Agregar_ObtenerFichero("O", null, idFichero);

                        // 3. Cambia la referencia a InvesFleetFotosA (la misma que se calcula en el destino)
                        String rutaNueva = loFile.rutafichero.replace("InvesFleetFotosTemp", "InvesFleetFotosA");
                        loFile.rutafichero = rutaNueva;

                        // 4. Guarda (Modifica) el cambio
                        RegFicheros.Agregar_ObtenerFichero("M", loFile, idFichero);
                    }
                    // -----------------------------------------------------
                    // borramos el fichero de la carpeta temporal InvesFleetFotosTemp
                    if (!original.delete()) {//Si no se pudiera borrar solo se mostrará en el Logcat
                        Log.e("Storage", "No se pudo eliminar el archivo original: " + original.getName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed file is recorded and the loop continues with the rest; the screen
                    // then stays open.
                    exito = false;
                }
            }

            // Preparamos una variable final para saber si todo fue bien dentro de la pantalla
            final boolean todoOk = exito;

            // Le pedimos a la pantalla principal que ejecute este bloque
            runOnUiThread(() -> {
                if (todoOk) {
                    Toast.makeText(ImageSelectionActivity.this, "Imágenes listas para enviar.", Toast.LENGTH_SHORT).show();

                    // Avisamos al formulario principal del éxito
                    setResult(RESULT_OK);
                    finish();
                } else {
                    List<ImageItem> imagenes = rutas.cargarImagenesDesdeCarpetaTemporal(lcOrdenId.toUpperCase(), ImageSelectionActivity.this);
                    imageList.clear();
                    imageList.addAll(imagenes);
                    adapter.notifyDataSetChanged();
                    verificarEstadoSelectAll();
                    actualizarTextoBoton();
                    Toast.makeText(ImageSelectionActivity.this, "Error al copiar algunos archivos", Toast.LENGTH_LONG).show();
                }
            });

        }).start();
    }

    // Función de ayuda
    private void copiarArchivo(File origen, File destino) throws IOException {
        // FileOutputStream would also create the file; this only makes sure it exists beforehand.
        if (!destino.exists()) {
            destino.createNewFile();
        }
        try (java.nio.channels.FileChannel origenChannel = new FileInputStream(origen).getChannel();
             java.nio.channels.FileChannel destinoChannel = new FileOutputStream(destino).getChannel()) {
            long saltar = 0;
            long final_ = origenChannel.size();
            // transferTo may copy fewer bytes than asked, so it repeats until the whole file has
            // been copied.
            while (saltar < final_) {
                saltar += origenChannel.transferTo(saltar, final_ - saltar, destinoChannel);
            }
        }
    }
}
