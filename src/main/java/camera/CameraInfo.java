package camera;

/** A camera's own details, which a device row's binding may be given; the row shows none of them. */
public class CameraInfo {
}
