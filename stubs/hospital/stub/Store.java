package hospital.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's state, seeded from seed.json and changed by the requests for the rest of the run. Records are kept as
 * JSON objects whose field names are the ones the app reads; handlers run one at a time (HospitalServer locks the store).
 */
final class Store {
    /** Half of the pair whose private key the app signs with. */
    final PublicKey signKey;
    /** App log-ins: Telephone, PPpassWord (MD5, lowercase hex), pPatientID. */
    final JsonArray users;
    /** Patients with their hospital cards (HISCardCode, CardNO = ID number, CardPassWord = MD5 of the card password);
     *  a couple is two patients whose PatientRelationID names each other's PatientID. */
    final JsonArray patients;
    /** Push messages: MsgID, cardcode, messagetitle, ..., MessageStatus "0" unread / "1" read. */
    final JsonArray messages;
    /** Doctor-patient circles, each with Members: card code -> MemberState ("0" member, "99" waiting). */
    final JsonArray circles;
    /** Unread consultation replies per card code. */
    final JsonObject consultUnread;
    final JsonObject versionInfo;
    final JsonObject appConfiguration;

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private static final long CODE_LIFE_MS = 10 * 60 * 1000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** Each area's state (bookings, meals, invoices...), loaded on first use from seed-<area>.json beside seed.json. */
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final Path seedDir;

    Store(Path seedFile) throws IOException, java.security.GeneralSecurityException {
        seedDir = seedFile.toAbsolutePath().getParent();
        JsonObject seed = JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject();
        byte[] key = Base64.getDecoder().decode(seed.get("publicKey").getAsString());
        signKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        users = seed.getAsJsonArray("users");
        patients = seed.getAsJsonArray("patients");
        messages = seed.getAsJsonArray("messages");
        circles = seed.getAsJsonArray("circles");
        consultUnread = seed.getAsJsonObject("consultUnread");
        versionInfo = seed.getAsJsonObject("versionInfo");
        appConfiguration = seed.getAsJsonObject("appConfiguration");
    }

    /** The state of one area, as its routes change it; a reset of the server starts it again from its seed file. */
    JsonObject area(String name) {
        return areas.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(seedDir.resolve("seed-" + n + ".json"))).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The first record whose field equals value (ignoring case), or null; an empty value finds nothing. */
    static JsonObject find(JsonArray list, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : list) {
            if (value.equalsIgnoreCase(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    JsonObject user(String phone) {
        return find(users, "Telephone", phone);
    }

    JsonObject patient(String pPatientID) {
        return find(patients, "pPatientID", pPatientID);
    }

    /** The patient as the app gets it: without the card password, with the card's QR code (QRcode, a Base64 PNG). */
    static JsonObject view(JsonObject patient) {
        JsonObject copy = patient.deepCopy();
        copy.remove("CardPassWord");
        if (!str(patient, "HISCardCode").isEmpty()) copy.addProperty("QRcode", qrCode(str(patient, "HISCardCode")));
        return copy;
    }

    /** The text as a QR code: a black-on-white PNG, Base64. */
    static String qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (com.google.zxing.WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The spouse bound at the hospital (PatientRelationID), or null. */
    JsonObject spouse(JsonObject patient) {
        String relation = str(patient, "PatientRelationID");
        return relation.isEmpty() || "0".equals(relation) ? null : find(patients, "PatientID", relation);
    }

    /** PatientCoupleInfoList: [the patient, the spouse or {}]. */
    JsonArray coupleList(JsonObject patient) {
        JsonArray list = new JsonArray();
        list.add(view(patient));
        JsonObject spouse = spouse(patient);
        list.add(spouse == null ? new JsonObject() : view(spouse));
        return list;
    }

    String nextPatientId() {
        return String.valueOf(next(patients, "pPatientID", 1000));
    }

    /** One more than the largest number in the records' field (at least floor + 1); records without a number don't count. */
    static long next(JsonArray records, String field, long floor) {
        long max = floor;
        for (JsonElement e : records) {
            try {
                max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    /** Makes a 6-digit code for the phone and "sends" it: prints it on the console, as the phone would show it. */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        lastCodes.put(phone, code);
        System.out.println("[hospital stub] SMS to " + phone + ": 您的验证码是 " + code + "，10分钟内有效。");
        return code;
    }

    /** True when code is the phone's latest code, not older than 10 minutes; a used code is spent. */
    boolean checkCode(String phone, String code, boolean use) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code) || System.currentTimeMillis() - codeTimes.get(phone) > CODE_LIFE_MS) return false;
        if (use) codes.remove(phone);
        return true;
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }
}
