package la.ixlevel.live.proto.model;

/**
 * A user read through getters, so callers need not unbox the proto User's nullable fields.
 */
public interface UserModel {
    int getUid();

    int getGender();

    int getVerified();

    int getExp();

    int getLevel();

    int getAuthed();

    int getStatus();

    String getNickname();

    int getSex();

    int getRider();

    String getPortrait();
}
