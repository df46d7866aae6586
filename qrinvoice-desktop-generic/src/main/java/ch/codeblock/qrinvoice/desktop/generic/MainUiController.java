/*
 * Main-window controller for a JavaFX tool that reads invoice rows from an .xlsx file and either
 * validates them or writes QR bills into an output directory. The FXML loader injects the
 * annotated controls and then calls initialize, which binds choice boxes, check boxes and text
 * fields to the shared DefaultValues and OverwriteValues models and preloads folders from the
 * configuration. The chosen input file and output folder sit in two observable properties whose
 * listeners keep the path links and button states in step. Validation and generation each run as a
 * Task on a new thread; their progress and message feed the progress bar and status text until
 * stopExecution unbinds them and writes a timing summary.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.OutputResolution;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.desktop.generic.models.DefaultValues;
import ch.codeblock.qrinvoice.desktop.generic.models.Invoice;
import ch.codeblock.qrinvoice.desktop.generic.models.LicenseState;
import ch.codeblock.qrinvoice.desktop.generic.models.OverwriteValues;
import ch.codeblock.qrinvoice.desktop.ui.ConfigurationDialog;
import ch.codeblock.qrinvoice.desktop.ui.HelpDialog;
import ch.codeblock.qrinvoice.desktop.utils.Config;
import ch.codeblock.qrinvoice.desktop.utils.Files;
import ch.codeblock.qrinvoice.desktop.utils.TriConsumer;
import ch.codeblock.qrinvoice.desktop.utils.Xlsx;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.util.IOUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Accordion;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.MenuBar;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Window;
import javafx.util.Pair;
import javafx.util.StringConverter;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.StopWatch;

public class MainUiController {
    /**
     * Filled in on first use by getWindow, so it stays null until some handler or resize needs the
     * window.
     */
    private Window window;
    /**
     * Glob shared by the input file chooser and both sample-download save dialogs, so every .xlsx
     * dialog filters the same way.
     */
    public static final String XLSX_EXTENSION_FILTER = "*.xlsx";

    @FXML
    private MenuBar menubar;
    @FXML
    private Text mainTitle;
    @FXML
    private Button inputFileButton;
    @FXML
    private Button validateInputFileButton;
    @FXML
    private Button outputDirButton;
    @FXML
    private Button generateQrInvoicesButton;
    @FXML
    private ProgressBar progress;
    @FXML
    private Text status;
    @FXML
    private Hyperlink pathInputFile;
    @FXML
    private Hyperlink pathOutputDir;
    @FXML
    private GridPane defaultValuesGridPane;
    @FXML
    private GridPane overwriteValuesGridPane;
    @FXML
    private TextField ibanTextField;
    @FXML
    private ChoiceBox<ReferenceType> referenceTypeChoiceBox;
    @FXML
    private TextField referenceNumberTextField;
    @FXML
    private TextField unstructuredMessageTextField;
    @FXML
    private Text defaultValuesIntroText;
    @FXML
    private Text overwriteValuesIntroText;
    @FXML
    private ChoiceBox<Locale> spracheChoiceBox;
    @FXML
    private ChoiceBox<FontFamily> fontFamilyChoiceBox;
    @FXML
    private ChoiceBox<OutputFormat> outputFormatChoiceBox;
    @FXML
    private ChoiceBox<OutputResolution> outputResolutionChoiceBox;
    @FXML
    private ChoiceBox<PageSize> pageSizeChoiceBox;
    @FXML
    private CheckBox boundaryLinesCheckbox;
    @FXML
    private CheckBox boundaryLineScissorsCheckbox;
    @FXML
    private CheckBox boundaryLineSeparationTextCheckbox;
    @FXML
    private CheckBox boundaryLineMarginCheckbox;
    @FXML
    private TextField prefixOutputFileTextfield;
    @FXML
    private Accordion optionsAccordion;


    /**
     * Backed by JavaFX properties that initializeDefaultValues binds both ways to the option
     * controls; the worker tasks read it off the UI thread when they apply it to each invoice.
     */
    private final DefaultValues defaultValues = new DefaultValues();
    /**
     * Filled through two-way bindings set up in initializeOverwriteValues and applied to every
     * invoice after the defaults.
     */
    private final OverwriteValues overwriteValues = new OverwriteValues();

    /**
     * Built in the constructor with a single .xlsx filter; initializeInputFileChooser may later
     * give it a starting folder.
     */
    final FileChooser inputFileChooser;
    final DirectoryChooser outputDirectoryChooser;
    /**
     * Null until a file is chosen; its listener updates the input path link and the validate and
     * generate buttons.
     */
    private final Property<File> inputFileProperty = new SimpleObjectProperty<>();
    private final Property<File> outputDirProperty = new SimpleObjectProperty<>();

    /**
     * Runs before the FXML fields are injected, so the listeners below may touch controls only
     * because they fire on later value changes, the first of which can come from initialize.
     */
    public MainUiController() {
        this.inputFileChooser = new FileChooser();
        final FileChooser.ExtensionFilter excelFilter = new FileChooser.ExtensionFilter("Excel Datei", XLSX_EXTENSION_FILTER);
        this.inputFileChooser.getExtensionFilters()
                .add(excelFilter);
        this.inputFileChooser.setSelectedExtensionFilter(excelFilter);
        this.inputFileChooser.setTitle("Quelldatei (.xslx) wählen ...");
        this.outputDirectoryChooser = new DirectoryChooser();


        // Every change re-evaluates the generate button and mirrors the absolute path in the
        // output link, or clears it for null.
        this.outputDirProperty.addListener((observable, oldValue, newValue) -> {
            enabledDisableGenerateButton();
            if (newValue != null) {
                pathOutputDir.setText(newValue.getAbsolutePath());
            } else {
                pathOutputDir.setText("");
            }
        });
        // Besides the path link, the validate button is tied to this property because validation
        // needs only an input file, not an output folder.
        this.inputFileProperty.addListener((observable, oldValue, newValue) -> {
            enabledDisableGenerateButton();
            validateInputFileButton.setDisable(newValue == null);
            if (newValue != null) {
                pathInputFile.setText(newValue.getAbsolutePath());
            } else {
                pathInputFile.setText("");
            }
        });
    }

    /**
     * Generation needs both an input file and an output folder; with either one null the button
     * stays disabled.
     */
    private void enabledDisableGenerateButton() {
        generateQrInvoicesButton.setDisable(inputFileProperty.getValue() == null || outputDirProperty.getValue() == null);
    }


    // ------ Click handlers ------

    @FXML
    void chooseInputFile(final ActionEvent event) {
        // showOpenDialog returns null when the dialog is cancelled, in which case the previously
        // chosen file is kept.
        final File selectedFile = inputFileChooser.showOpenDialog(getWindow());
        if (selectedFile != null) {
            inputFileProperty.setValue(selectedFile);
            pathInputFile.setText(inputFileProperty.getValue()
                    .getAbsolutePath());
        }
    }

    /**
     * A cancelled dialog yields null, which setOutputDirProperty ignores, so the current output
     * folder survives a cancel.
     */
    @FXML
    void chooseOutputDir(final ActionEvent event) {
        // outputDirectoryChooser starts in the output directory set in the configuration, if any.
        final File selectedDirectory = outputDirectoryChooser.showDialog(getWindow());
        setOutputDirProperty(selectedDirectory);
    }

    /**
     * Builds a dry-run task: it loads and completes the invoices exactly as generation does and
     * builds each QR invoice in memory without writing files, so problems in the source data show
     * up before any output is produced.
     */
    @FXML
    void validateInputFile(final ActionEvent event) {
        final StopWatch sw = new StopWatch();
        final Task<String> task = new Task<String>() {
            @Override
            protected String call() throws Exception {
                sw.start();
                try {
                    // Progress reports from loadXlsx go through the task's updateProgress and
                    // updateMessage, which are safe to call from this worker thread.
                    final List<Invoice> invoices = loadXlsx(inputFileProperty.getValue()
                            .getAbsolutePath(), (progressValue, total, message) -> {
                        updateProgress(progressValue, total);
                        updateMessage(message);
                    });
                    // Defaults are applied before overwrites, the same order generateQrInvoices
                    // uses; keeping both sequences identical means validation checks the data that
                    // generation would actually get.
                    invoices.forEach(defaultValues::apply);
                    invoices.forEach(overwriteValues::apply);

                    final StopWatch sw = new StopWatch();
                    sw.start();
                    // One-based so the progress and rate shown after each invoice count that
                    // invoice as done.
                    int rowNr = 1;

                    for (final Invoice invoice : invoices) {
                        try {
                            // The created invoice is thrown away; only whether creation throws
                            // matters here.
                            QrInvoiceCreator.createQrInvoice(invoice);
                            // Integer rate with elapsed whole seconds floored at one, e.g. row 10
                            // after 0 s gives 10/sec, and row 10 after 4 s gives 10 / 4 = 2.
                            final long billsPerSecond = rowNr / Math.max(1, sw.getTime(TimeUnit.SECONDS));
                            updateProgress(rowNr, invoices.size());
                            updateMessage(String.format("Validiere %s von %s (%s/sec)", rowNr, invoices.size(), billsPerSecond));
                            rowNr++;
                        } catch (final Throwable t) {
                            // The failure is turned into an exception by the failing invoice
                            // itself, so the message can point at that row; it is then caught and
                            // wrapped by the outer catch.
                            throw invoice.toException(t);
                        }
                    }
                    updateProgress(1.0, 1.0);
                    updateMessage("");
                    return String.format("%d Einträge validiert", invoices.size());
                } catch (final Throwable e) {
                    // Every failure, including Errors, leaves call() as a plain Exception whose
                    // cause is the original, which is the shape the failure handler in
                    // executeValidationOrGenerationTask unpacks.
                    throw new Exception(e);
                }
            }
        };

        executeValidationOrGenerationTask("Validierung", sw, task);
    }

    /**
     * Reads all rows of the sheet as Invoice records, reporting two messages at progress 0 of 1
     * through the callback; an empty sheet is treated as a failure so neither action runs with
     * nothing to do.
     */
    public List<Invoice> loadXlsx(final String pathToXlsx, final TriConsumer<Double, Double, String> updateProgress) throws Exception {
        updateProgress.accept(0d, 1d, "Lese Datei: " + pathToXlsx);
        final StopWatch sw = new StopWatch();
        sw.start();
        final List<Invoice> records = Xlsx.readXlsxFile(pathToXlsx, Invoice.class);
        sw.stop();
        updateProgress.accept(0d, 1d, String.format("Total %s Einträge aus der Quelldatei gelesen (%s sec)", records.size(), sw.getTime(TimeUnit.SECONDS)));
        // Pauses half a second so the row-count message stays visible before the caller's next
        // update replaces it.
        TimeUnit.MILLISECONDS.sleep(500);

        if (records.size() == 0) {
            throw new Exception("Keine Einträge in der XLSX-Datei gefunden.");
        }

        return records;
    }

    /**
     * Same load and completion steps as validation, after which InvoiceGenerator writes the bills
     * into the chosen output folder; exceptions propagate unwrapped, so the failure handler may
     * see them with or without a cause.
     */
    @FXML
    void generateQrInvoices(final ActionEvent event) {
        final StopWatch sw = new StopWatch();
        final Task<String> task = new Task<String>() {
            @Override
            protected String call() throws Exception {
                sw.start();

                final List<Invoice> invoices = loadXlsx(inputFileProperty.getValue()
                        .getAbsolutePath(), (progressValue, total, message) -> {
                    updateProgress(progressValue, total);
                    updateMessage(message);
                });

                invoices.forEach(defaultValues::apply);
                invoices.forEach(overwriteValues::apply);

                // The file-name prefix comes from defaultValues, the text field bound in
                // initializeDefaultValues; the generator's progress callback is forwarded to the
                // task just as in loadXlsx.
                InvoiceGenerator.generateQrBills(defaultValues.getPrefixOutputFile(), outputDirProperty.getValue(), invoices, (progressValue, total, message) -> {
                    updateProgress(progressValue, total);
                    updateMessage(message);
                });
                return String.format("%d QR-Rechnungen erzeugt", invoices.size());
            }
        };

        executeValidationOrGenerationTask("Erzeugung", sw, task);
    }

    /**
     * Shared runner for both actions: it locks the buttons, wires the task's result and progress
     * into the UI, and starts it on a new thread; both handlers run on the JavaFX application
     * thread, so they may touch controls.
     */
    private void executeValidationOrGenerationTask(final String action, final StopWatch sw, final Task<String> task) {
        enableAllButtons(false);
        startExecution(action);
        // The stopwatch was created by the caller and started inside call(), so the duration shown
        // covers loading, completion and the per-invoice work.
        task.setOnSucceeded(e -> stopExecution(action, task.getValue(), sw));
        // While bound, the progress bar and status text cannot be set directly; stopExecution must
        // unbind them first.
        progress.progressProperty()
                .bind(task.progressProperty());
        status.textProperty()
                .bind(task.messageProperty());
        // For validation the thrown exception wraps the real failure, so its cause is examined: a
        // runtime cause shows only its own message, any other cause shows the wrapper's message
        // plus the cause's, and without a cause only the exception's own message is used.
        task.setOnFailed(e -> {
            final Exception ex = (Exception) e.getSource()
                    .getException();
            final Throwable cause = ex.getCause();
            String alertText;

            if (cause instanceof RuntimeException) {
                alertText = cause.getMessage();
            } else if (cause != null) {
                // The wrapper was built with new Exception(cause), whose message is the cause's
                // toString, so the class name of a checked cause appears above its message.
                alertText = ex.getMessage() + "\n\n" + cause.getMessage();
            } else {
                alertText = ex.getMessage();
            }

            // Keeps the dialog readable: a 1000-character message becomes its first 800 characters
            // plus "...", 803 in total.
            if (StringUtils.length(alertText) > 800) {
                alertText = StringUtils.substring(alertText, 0, 800) + "...";
            }

            final Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.getDialogPane()
                    .setMinWidth(600);
            alert.setTitle("Fehler");
            alert.setHeaderText(String.format("Problem bei der %s der QR-Rechnungen", action));
            alert.setContentText(alertText);

            // The status is reset and the buttons re-enabled before the modal alert blocks, so the
            // window is usable again once it closes.
            stopExecution(action, "Fehler", sw);
            alert.showAndWait();
        });

        // A plain new thread per run; nothing else tracks or cancels it.
        new Thread(task).start();
    }

    /**
     * Central button lock; validate additionally stays disabled without an input file even when
     * enabling.
     */
    private void enableAllButtons(final boolean enable) {
        final boolean disable = !enable;
        outputDirButton.setDisable(disable);
        inputFileButton.setDisable(disable);
        // Generation is re-enabled here without checking the paths; callers that enable follow up
        // with enabledDisableGenerateButton to apply that rule.
        validateInputFileButton.setDisable(disable || inputFileProperty.getValue() == null);
        generateQrInvoicesButton.setDisable(disable);
    }

    /**
     * Sets an in-progress text and blocks a second generation start while a task runs.
     */
    private void startExecution(final String action) {
        generateQrInvoicesButton.setDisable(true);
        status.setText(action + "...");

    }

    /**
     * Ends a run with success or failure: unbinds the UI from the task, restores the buttons, and
     * writes "<action> beendet - <value> (m min, s sec)" into the status.
     */
    private void stopExecution(final String action, final String value, final StopWatch sw) {
        // Both unbinds must come before setText below, because setting a bound property throws.
        status.textProperty()
                .unbind();
        progress.progressProperty()
                .unbind();
        // Order matters: enableAllButtons enables generation unconditionally and the next call
        // disables it again if a path is missing.
        enableAllButtons(true);
        enabledDisableGenerateButton();

        final long millis = sw.getTime();

        // Seconds are the remainder within the minute, e.g. 125000 ms gives 2 minutes and 125 -
        // 120 = 5 seconds.
        final String msg = String.format(
                "%s beendet - %s (%d min, %d sec)",
                action,
                value,
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        status.setText(msg);
    }


    /**
     * Does nothing without an output folder; a failure to open it shows the folder path and the
     * error message in an alert.
     */
    private void openOutputDir() {
        if (outputDirProperty.getValue() == null) {
            return;
        }
        try {
            Files.openDirectoryOnDesktop(outputDirProperty.getValue()
                    .getAbsolutePath());
        } catch (final Throwable e) {
            final Alert alert = new Alert(Alert.AlertType.ERROR);
            alert.setTitle("Fehler");
            alert.setHeaderText("Ausgabgeverzeichnis kann nicht geöffnet werden");
            String alertText = "Ausgabeverzeichnis: " + outputDirProperty.getValue().getAbsolutePath();
            alertText += "\n\n" + e.getMessage();
            alert.setContentText(alertText);
            alert.showAndWait();
        }
    }


    /**
     * Platform.exit ends the JavaFX toolkit, and System.exit then also terminates any worker
     * thread still running a task.
     */
    @FXML
    void quitApplication(final ActionEvent event) {
        Platform.exit();
        System.exit(0);
    }

    /**
     * Shows the configuration dialog; opening the configuration file itself is handled by
     * openConfiguration.
     */
    @FXML
    void showConfiguration(final ActionEvent event) {
        ConfigurationDialog.showConfigurationDialog();
    }

    /**
     * A failure is shown as a warning that names the configuration file, rather than as an error.
     */
    @FXML
    void openConfiguration(final ActionEvent event) {
        try {
            Files.openFileInEditor(Config.getConfigurationFile()
                    .getPath());
        } catch (final Throwable e) {
            final Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("Warnung");
            alert.setHeaderText("Konigurationsdatei kann nicht im Editor geöffnet werden");
            String alertText = "Konfigurationsdatei: " + Config.getConfigurationFile();
            alertText += "\n\n" + e.getMessage();
            alert.setContentText(alertText);
            alert.showAndWait();
        }
    }

    @FXML
    void showHelp(final ActionEvent event) {
        HelpDialog.openHelpDialog("Muster AG");
    }

    /**
     * Opens the chosen source file with the desktop's default program, or falls back to the file
     * chooser when none is chosen yet.
     */
    @FXML
    void openInputFile(final ActionEvent event) {
        if (inputFileProperty.getValue() != null) {
            try {
                Files.openFileOnDesktop(inputFileProperty.getValue().getAbsolutePath());
            } catch (final Throwable e) {
                final Alert alert = new Alert(Alert.AlertType.ERROR);
                alert.setTitle("Fehler");
                alert.setHeaderText("Quelldatei kann nicht geöffnet werden");
                alert.showAndWait();
            }
        } else {
            chooseInputFile(event);
        }
    }

    /**
     * Same fallback as openInputFile: with no folder set, the directory chooser is shown instead.
     */
    @FXML
    void openOutputDirectory(final ActionEvent event) {
        if (outputDirProperty.getValue() != null) {
            openOutputDir();
        } else {
            chooseOutputDir(event);
        }
    }

    /**
     * The address comes from the qrInvoiceWebUrl configuration key; I/O, URI and configuration
     * errors all end in the same error alert.
     */
    @FXML
    void openQrInvoiceWeb(final ActionEvent event) {
        try {
            Files.openUrlInBrowser(Config.getConfiguration().getString("qrInvoiceWebUrl"));
        } catch (final IOException | URISyntaxException | ConfigurationException e) {
            showError("Webseite kann nicht geöffnet werden", e);
        }
    }

    /**
     * Reads the bundled example workbook from the classpath into memory and lets the user save it
     * as an .xlsx file through a save dialog.
     */
    @FXML
    void saveInputSample(final ActionEvent event) {
        try {
            Files.saveFile(getWindow(), "QR_Rechnung_Beispiel.xlsx", "Excel-Datei", XLSX_EXTENSION_FILTER, IOUtils.toByteArray(App.class.getResourceAsStream("/ch/codeblock/qrinvoice/desktop/generic/files/QR_Rechnung_Beispiel.xlsx")));
        } catch (final IOException e) {
            showError("Fehler beim Speichern", e);
        }
    }

    /**
     * Same procedure as saveInputSample, but with the bundled specification workbook.
     */
    @FXML
    void saveInputSpecification(final ActionEvent event) {
        try {
            Files.saveFile(getWindow(), "QR_Rechnung_Spezifikation_Quelldatei.xlsx", "Excel-Datei", XLSX_EXTENSION_FILTER, IOUtils.toByteArray(App.class.getResourceAsStream("/ch/codeblock/qrinvoice/desktop/generic/files/QR_Rechnung_Spezifikation_Quelldatei.xlsx")));
        } catch (final IOException e) {
            showError("Fehler beim Speichern", e);
        }
    }

    /**
     * Shared modal error dialog whose body is just the exception message.
     */
    private static void showError(final String headerText, final Exception e) {
        final Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle("Fehler");
        alert.setHeaderText(headerText);
        alert.setContentText(e.getMessage());
        alert.showAndWait();
    }

    // ------ Preparation ------

    @FXML
    void initialize() throws ConfigurationException {
        // The steps below need the injected controls, which is why they run here and not in the
        // constructor; the output folder step may set outputDirProperty and so trigger its
        // listener.
        final Configuration config = Config.getConfiguration();
        initializeMainTitle();
        initializeInputFileChooser(config);
        initializeOutputFileChooser(config);
        initializeDefaultValues();
        initializeOverwriteValues();

        // Resize window when accordion panes change their height
        optionsAccordion.getPanes().forEach(node -> node.heightProperty().addListener(evt -> resizeWindow()));
        // Bind width of progress bar to its parent grid pane
        progress.prefWidthProperty().bind(((GridPane) progress.getParent()).widthProperty());
        // Replaces any status text, including one from the output folder listener.
        status.setText("Bereit.");
    }

    /**
     * In demo mode, " (DEMO)" is appended to the title and the word DEMO is selected with a red
     * fill; e.g. title "X" becomes "X (DEMO)" with selection from 3 to 7.
     */
    private void initializeMainTitle() {
        if (LicenseState.INSTANCE.isDemo()) {
            final String demoText = " (DEMO)";
            final String text = mainTitle.getText() + demoText;
            mainTitle.setText(text);
            mainTitle.setSelectionStart(text.indexOf("DEMO"));
            mainTitle.setSelectionEnd(mainTitle.getSelectionStart() + "DEMO".length());
            mainTitle.setSelectionFill(Color.RED);
        }
    }

    /**
     * Deferred with runLater so the window fits the scene after the accordion height change has
     * been laid out.
     */
    private void resizeWindow() {
        Platform.runLater(() -> getWindow().sizeToScene());
    }

    /**
     * Needs the menu bar to be in a scene that is already shown in a window; while the scene has
     * no window the result is null and nothing is cached.
     */
    private Window getWindow() {
        if (window == null) {
            window = menubar.getScene()
                    .getWindow();
        }
        return window;
    }

    /**
     * Wires the override controls two ways to overwriteValues, so edits reach the model the tasks
     * apply and model changes show in the controls.
     */
    private void initializeOverwriteValues() {
        overwriteValuesIntroText.wrappingWidthProperty()
                .bind(overwriteValuesGridPane.widthProperty());

        // The "-" entry maps to null, which lets the user leave the reference type empty.
        final List<Pair<String, ReferenceType>> referenceType = List.of(
                new Pair<>("-", null),
                new Pair<>("QR-Referenz (QRR)", ReferenceType.QR_REFERENCE),
                new Pair<>("Creditor Reference (SCOR)", ReferenceType.CREDITOR_REFERENCE),
                new Pair<>("ohne Referenz (NON)", ReferenceType.WITHOUT_REFERENCE));
        referenceTypeChoiceBox.setItems(createItems(referenceType));
        referenceTypeChoiceBox.setConverter(createPairConverter(referenceType));
        referenceTypeChoiceBox.valueProperty()
                .bindBidirectional(overwriteValues.referenceTypeProperty());

        referenceNumberTextField.textProperty()
                .bindBidirectional(overwriteValues.referenceNumberProperty());
        ibanTextField.textProperty()
                .bindBidirectional(overwriteValues.ibanProperty());
        unstructuredMessageTextField.textProperty()
                .bindBidirectional(overwriteValues.unstructuredMessageProperty());
    }

    /**
     * Binds every option control both ways to defaultValues, keeping the UI and the model the
     * tasks read in step.
     */
    private void initializeDefaultValues() {
        defaultValuesIntroText.wrappingWidthProperty()
                .bind(defaultValuesGridPane.widthProperty());

        boundaryLinesCheckbox.selectedProperty()
                .bindBidirectional(defaultValues.boundaryLinesProperty());
        boundaryLineScissorsCheckbox.selectedProperty()
                .bindBidirectional(defaultValues.boundaryLineScissorsProperty());
        boundaryLineSeparationTextCheckbox.selectedProperty()
                .bindBidirectional(defaultValues.boundaryLineSeparationTextProperty());
        boundaryLineMarginCheckbox.selectedProperty()
                .bindBidirectional(defaultValues.boundaryLineMarginProperty());

        // Each list pairs the label shown to the user with the value stored in the model; the same
        // list feeds both the items and the converter, so labels and values cannot diverge.
        final List<Pair<String, Locale>> locales = List.of(
                new Pair<>("Deutsch", Locale.GERMAN),
                new Pair<>("Französisch", Locale.FRENCH),
                new Pair<>("Italienisch", Locale.ITALIAN),
                new Pair<>("Englisch", Locale.ENGLISH));

        spracheChoiceBox.setItems(createItems(locales));
        spracheChoiceBox.setConverter(createPairConverter(locales));
        spracheChoiceBox.valueProperty()
                .bindBidirectional(defaultValues.languageProperty());

        final List<Pair<String, FontFamily>> fontFamilies = List.of(
                new Pair<>("Liberation Sans", FontFamily.LIBERATION_SANS),
                new Pair<>("Arial", FontFamily.ARIAL),
                new Pair<>("Helvetica", FontFamily.HELVETICA),
                new Pair<>("Frutiger", FontFamily.FRUTIGER));
        fontFamilyChoiceBox.setItems(createItems(fontFamilies));
        fontFamilyChoiceBox.setConverter(createPairConverter(fontFamilies));
        fontFamilyChoiceBox.valueProperty()
                .bindBidirectional(defaultValues.fontFamilyProperty());

        final List<Pair<String, OutputFormat>> outputFormats = List.of(
                new Pair<>("PDF", OutputFormat.PDF),
                new Pair<>("PNG", OutputFormat.PNG),
                new Pair<>("JPEG", OutputFormat.JPEG));
        outputFormatChoiceBox.setItems(createItems(outputFormats));
        outputFormatChoiceBox.setConverter(createPairConverter(outputFormats));
        outputFormatChoiceBox.valueProperty()
                .bindBidirectional(defaultValues.outputFormatProperty());

        final List<Pair<String, OutputResolution>> outputResolution = List.of(
                new Pair<>("Low - 150 DPI", OutputResolution.LOW_150_DPI),
                new Pair<>("Medium - 300 DPI", OutputResolution.MEDIUM_300_DPI),
                new Pair<>("High - 600 DPI", OutputResolution.HIGH_600_DPI));
        outputResolutionChoiceBox.setItems(createItems(outputResolution));
        outputResolutionChoiceBox.setConverter(createPairConverter(outputResolution));
        outputResolutionChoiceBox.valueProperty()
                .bindBidirectional(defaultValues.outputResolutionProperty());

        final List<Pair<String, PageSize>> pageSizes = List.of(
                new Pair<>("A4", PageSize.A4),
                new Pair<>("A5", PageSize.A5),
                new Pair<>("DIN Lang", PageSize.DIN_LANG),
                new Pair<>("DIN Lang (cropped)", PageSize.DIN_LANG_CROPPED));
        pageSizeChoiceBox.setItems(createItems(pageSizes));
        pageSizeChoiceBox.setConverter(createPairConverter(pageSizes));
        pageSizeChoiceBox.valueProperty()
                .bindBidirectional(defaultValues.pageSizeProperty());

        prefixOutputFileTextfield.textProperty()
                .bindBidirectional(defaultValues.prefixOutputFileProperty());
    }

    /**
     * Keeps only the values in list order, so the choice box stores model values and null entries
     * stay selectable.
     */
    private <T> ObservableList<T> createItems(final List<Pair<String, T>> items) {
        return FXCollections.observableArrayList(items.stream()
                .map(Pair::getValue)
                .collect(Collectors.toList()));
    }

    /**
     * Turns a value into its label by searching the pair list, and a label back into its value;
     * unknown values or labels map to null.
     */
    private <T> StringConverter<T> createPairConverter(final List<Pair<String, T>> items) {
        return new StringConverter<>() {
            @Override
            public String toString(final T object) {
                return items.stream()
                        .filter(item -> {
                            // A null value matches only a null pair entry, e.g. a null reference
                            // type shows as "-"; this check keeps equals from being called on
                            // null.
                            if (item.getValue() == null && object == null) {
                                return true;
                            }
                            if (item.getValue() == null) {
                                return false;
                            }

                            return item.getValue()
                                    .equals(object);
                        })
                        .findFirst()
                        .map(Pair::getKey)
                        .orElse(null);
            }

            @Override
            public T fromString(final String string) {
                // Exact label match, e.g. "Arial" gives FontFamily.ARIAL; no match gives null.
                return items.stream()
                        .filter(item -> item.getKey()
                                .equals(string))
                        .findFirst()
                        .map(Pair::getValue)
                        .orElse(null);
            }
        };
    }

    /**
     * A missing or blank defaultOutputPathDirectory is ignored; when it names an existing
     * directory it becomes both the chosen output folder and the chooser's starting folder.
     */
    private void initializeOutputFileChooser(final Configuration config) {
        // get initial output directory
        final String defaultOutputPathDirectory = StringUtils.trimToEmpty(config.getString("defaultOutputPathDirectory"));
        if (StringUtils.isNotBlank(defaultOutputPathDirectory)) {
            final File outputDir = new File(defaultOutputPathDirectory);
            // A path that does not exist or is a file is skipped silently, leaving no output
            // folder and generation disabled.
            if (outputDir.exists() && outputDir.isDirectory()) {
                setOutputDirProperty(outputDir);
                outputDirectoryChooser.setInitialDirectory(outputDir);
            }
        }
    }

    /**
     * Unlike the output folder, the configured input folder only sets where the chooser starts; no
     * input file is selected.
     */
    private void initializeInputFileChooser(final Configuration config) {
        // get initial input file directory
        final String defaultInputPathDirectory = StringUtils.trimToEmpty(config.getString("defaultInputPathDirectory"));
        if (StringUtils.isNotBlank(defaultInputPathDirectory)) {
            final File inputDir = new File(defaultInputPathDirectory);
            if (inputDir.exists() && inputDir.isDirectory()) {
                inputFileChooser.setInitialDirectory(inputDir);
            }
        }
    }

    /**
     * Null is ignored, so cancelling the chooser never clears an already chosen folder.
     */
    private void setOutputDirProperty(final File outputDir) {
        if (outputDir != null) {
            this.outputDirProperty.setValue(outputDir);
        }
    }
}
