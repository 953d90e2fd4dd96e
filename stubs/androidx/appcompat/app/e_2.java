package androidx.appcompat.app;

/** AppCompatActivity under the shrunk name e_2 the app extends. */
public class e_2 extends AppCompatActivity {
}
