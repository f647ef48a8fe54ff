package android.databinding;

/** Written by hand in place of the class the data binding compiler generates: this app binds no adapters. */
public interface DataBindingComponent {
}
