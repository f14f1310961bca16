CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE stars (id INTEGER PRIMARY KEY, stars TEXT, firstletter TEXT, englishletter TEXT);
INSERT INTO stars VALUES (1, 'அஸ்வினி', 'சு>சே>சோ>ல', 'chu>che>cho>la');
INSERT INTO stars VALUES (2, 'பரணி', 'லி>லு>லே>லோ', 'li>lu>le>lo');
INSERT INTO stars VALUES (3, 'கார்த்திகை', 'அ>இ>உ>எ', 'a>i>u>e');
INSERT INTO stars VALUES (4, 'ரோகிணி', 'ஒ>வ>வி>வு', 'o>va>vi>vu');
CREATE TABLE baby_names (id INTEGER PRIMARY KEY, Gender TEXT, letter TEXT, languages TEXT, Name TEXT, Meaning TEXT);
INSERT INTO baby_names (Gender, letter, languages, Name, Meaning) VALUES
 ('Mz;', 'அ', 'jkpo;', 'அன்பழகன்', 'அன்பும் அழகும் உடையவன்'),
 ('Mz;', 'அ', 'jkpo;', 'அறிவழகன்', 'அறிவும் அழகும் உடையவன்'),
 ('ngz;', 'அ', 'jkpo;', 'அமுதா', 'அமுதம் போன்றவள்'),
 ('ngz;', 'அ', 'jkpo;', 'அன்புச்செல்வி', 'அன்பின் செல்வம்'),
 ('Mz;', 'அ', 'rk];fpUjk;', 'அரவிந்த்', 'தாமரை'),
 ('Mz;', 'அ', 'rk];fpUjk;', 'அனந்த்', 'முடிவற்றவன்'),
 ('ngz;', 'அ', 'rk];fpUjk;', 'அனன்யா', 'ஒப்பற்றவள்'),
 ('ngz;', 'அ', 'rk];fpUjk;', 'அதிதி', 'எல்லையற்றவள்'),
 ('Mz;', 'அ', 'Mq;fpyk;', 'Albert', 'புகழ் மிக்கவன்'),
 ('Mz;', 'அ', 'Mq;fpyk;', 'Alexander', 'மக்களைக் காப்பவன்'),
 ('ngz;', 'அ', 'Mq;fpyk;', 'Alice', 'உயர்குடிப் பெண்'),
 ('ngz;', 'அ', 'Mq;fpyk;', 'Amelia', 'உழைப்பாளி'),
 ('Mz;', 'அ', 'K];ypk;', 'அப்துல்', 'இறை அடியார்'),
 ('Mz;', 'அ', 'K];ypk;', 'அமீர்', 'தலைவர்'),
 ('ngz;', 'அ', 'K];ypk;', 'அமீனா', 'நம்பிக்கைக்குரியவள்'),
 ('ngz;', 'அ', 'K];ypk;', 'அஸ்மா', 'உயர்ந்தவள்'),
 ('Mz;', 'அ', 'fpwp];JtH', 'Antony', 'போற்றுதற்குரியவன்'),
 ('Mz;', 'அ', 'fpwp];JtH', 'Andrew', 'வீரமுள்ளவன்'),
 ('ngz;', 'அ', 'fpwp];JtH', 'Anna', 'அருள் நிறைந்தவள்'),
 ('ngz;', 'அ', 'fpwp];JtH', 'Agnes', 'தூய்மையானவள்'),
 ('Mz;', 'வ', 'jkpo;', 'வளவன்', 'வளம் உடையவன்'),
 ('ngz;', 'வ', 'jkpo;', 'வள்ளி', 'முருகனின் துணைவி'),
 ('Mz;', 'வ', 'rk];fpUjk;', 'வருண்', 'மழைக் கடவுள்'),
 ('ngz;', 'வ', 'rk];fpUjk;', 'வசந்தா', 'இளவேனில்'),
 ('Mz;', 'வ', 'Mq;fpyk;', 'Victor', 'வெற்றியாளன்'),
 ('ngz;', 'வ', 'Mq;fpyk;', 'Vera', 'நம்பிக்கை'),
 ('Mz;', 'ல', 'rk];fpUjk;', 'லட்சுமண்', 'நற்பேறு உடையவன்'),
 ('ngz;', 'ல', 'rk];fpUjk;', 'லதா', 'பூங்கொடி');
